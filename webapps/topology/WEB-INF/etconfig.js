// Script of the configuration page, inlined by ExtTopoConfig after its message variables: the tabs,
// the recurring-discovery controls, the zone editor and the buttons that submit etconfigForm.

var DEFAULT_ZONE = '0';
var IPV6_ZONE = '1230001718';
var zones = [];             // the numbered zones, each an array of ranges, as in hidden_z_str
var warnings = [];          // one entry per zone, as in hidden_warnings_str
var served_z_str = null;
var served_warnings_str = null;
var curr_dupip_zone = null;

window.onload = function () {
    var form = document.etconfigForm;
    served_z_str = form.hidden_z_str.value;
    served_warnings_str = form.hidden_warnings_str.value;
    read_zones();
};

//---------------------------------------------------------------------
// Tabs and the results area
//---------------------------------------------------------------------

function set_visible(id, visible) {
    var element = document.getElementById(id);
    if (element != null) {
        element.style.visibility = visible ? 'visible' : 'hidden';
        element.style.display = visible ? 'block' : 'none';
    }
}

function showSection(n, event) {
    for (var i = 1; i <= 3; i++) {
        set_visible('section' + i, i == n);
    }
    set_visible('section4', false);
    set_visible('section5', true);
    document.etconfigForm.current_section.value = n;
    return true;
}

function showCurrentSection(event) {
    return showSection(document.etconfigForm.current_section.value, event);
}

function show_wait(form) {
    for (var i = 1; i <= 5; i++) {
        set_visible('section' + i, i == 4);
    }
    form.cmd_text.value = text_When_finished + '\n' + text_Please_wait;
}

//---------------------------------------------------------------------
// Unapplied edits: the zones or a control differ from the page as served
//---------------------------------------------------------------------

function has_unapplied_changes(form) {
    if (form.hidden_z_str.value != served_z_str) {
        return true;
    }
    for (var i = 0; i < form.elements.length; i++) {
        var e = form.elements[i];
        if (e.name == 'zone_menu' || e.name == 'text_z_members' || e.name == 'currDupIPZone') {
            continue;
        }
        if (e.type == 'checkbox' || e.type == 'radio') {
            if (e.checked != e.defaultChecked) {
                return true;
            }
        } else if (e.type == 'text') {
            if (e.value != e.defaultValue) {
                return true;
            }
        } else if (e.type == 'select-one') {
            var served = 0;
            for (var j = 0; j < e.options.length; j++) {
                if (e.options[j].defaultSelected) {
                    served = j;
                }
            }
            if (e.selectedIndex != served) {
                return true;
            }
        }
    }
    return false;
}

function confirm_unapplied(form) {
    return !has_unapplied_changes(form) || confirm(confirm_Warning_Not_Applied);
}

//---------------------------------------------------------------------
// The buttons that submit the form
//---------------------------------------------------------------------

function submitForm(form, n, event) {
    if (n == 0) {
        if (form.zone_menu.selectedIndex < 0) {
            alert(alert_No_zone);
            return false;
        }
        if (!confirm_unapplied(form) || !confirm(confirm_Warning_Discovery1)) {
            return false;
        }
        form.discover_now.value = 1;
        form.current_zone.value = form.zone_menu.options[form.zone_menu.selectedIndex].value;
    } else if (n == 1) {
        if (curr_dupip_zone == null) {
            alert(alert_Null_zone);
            return false;
        }
        if (!confirm_unapplied(form) || !confirm(confirm_Warning_Discovery1)) {
            return false;
        }
        form.discover_now.value = 1;
        form.current_zone.value = curr_dupip_zone;
    } else if (n == 2) {
        if (!confirm_unapplied(form) || !confirm(confirm_Warning_Discovery2)) {
            return false;
        }
        form.discover_now.value = 1;
        form.current_zone.value = 99999;
    } else if (n == 3) {
        if (!/^[0-9]+$/.test(form.text_changes.value) || parseInt(form.text_changes.value, 10) <= 0) {
            alert(alert_NNM_change);
            return false;
        }
        if (form.checkBox_auto.checked && !form.checkBox_changes.checked && !form.checkBox_periodic.checked) {
            alert(alert_At_least);
            return false;
        }
        if (form.checkBox_periodic.checked && checked_radio(form.button_periodic) == null) {
            alert(alert_You_must_select2);
            return false;
        }
    } else if (n == 4) {
        if (!confirm_unapplied(form) || !confirm(confirm_Running_Automatic)) {
            return false;
        }
        form.submit_was_autozone.value = 1;
    } else if (n == 5) {
        form.test_zone.value = 1;
    }
    form.applied_changes.value = (n == 3) ? 1 : 0;
    if (n != 3) {
        show_wait(form);
    }
    form.submit();
    return true;
}

function setCurrDupIPZone(n) {
    curr_dupip_zone = n;
}

function refresh_zones_click() {
    var form = document.etconfigForm;
    form.apply_dupip.value = 1;
    form.applied_changes.value = 0;
    show_wait(form);
    form.submit();
}

function close_click() {
    if (confirm_unapplied(document.etconfigForm)) {
        window.close();
    }
}

function reset_all_click() {
    var form = document.etconfigForm;
    form.hidden_z_str.value = served_z_str;
    form.hidden_warnings_str.value = served_warnings_str;
    read_zones();
    show_zones(form, -1);
    curr_dupip_zone = null;
    form.reset();
}

//---------------------------------------------------------------------
// Recurring discovery controls
//---------------------------------------------------------------------

function checked_radio(radios) {
    for (var i = 0; i < radios.length; i++) {
        if (radios[i].checked) {
            return radios[i];
        }
    }
    return null;
}

function set_radios(radios, served) {
    for (var i = 0; i < radios.length; i++) {
        radios[i].checked = served && radios[i].defaultChecked;
    }
}

function handleAutoCheck() {
    var form = document.etconfigForm;
    if (!form.checkBox_auto.checked) {
        form.checkBox_changes.checked = false;
        form.checkBox_periodic.checked = false;
        set_radios(form.button_periodic, false);
    }
}

function validateAutoOn() {
    var form = document.etconfigForm;
    if (!form.checkBox_auto.checked && (form.checkBox_changes.checked || form.checkBox_periodic.checked)) {
        alert(alert_You_must);
        form.checkBox_changes.checked = false;
        form.checkBox_periodic.checked = false;
    }
}

// n is 1 when periodic discovery was on as the page was served: checking the box again brings back
// the schedule it was served with; unchecking it clears the schedule.
function handlePeriodicCheck(n) {
    var form = document.etconfigForm;
    set_radios(form.button_periodic, form.checkBox_periodic.checked && n == 1);
}

function handleButton() {
    var form = document.etconfigForm;
    if (!form.checkBox_periodic.checked) {
        alert(alert_You_must_check);
        set_radios(form.button_periodic, false);
    }
}

// n is 0 for the weekly day and hour, 1 for the daily hour.
function handleSelect(n) {
    var form = document.etconfigForm;
    var radio = checked_radio(form.button_periodic);
    var message = null;
    if (!form.checkBox_periodic.checked) {
        message = alert_You_must_check;
    } else if (radio == null || radio.value != (n == 0 ? 'weekly' : 'sched')) {
        message = alert_You_must_select;
    }
    if (message != null) {
        alert(message);
        var selects = (n == 0) ? [form.day_of_week, form.pulld_oclock_w] : [form.pulldown_oclock];
        for (var i = 0; i < selects.length; i++) {
            for (var j = 0; j < selects[i].options.length; j++) {
                selects[i].options[j].selected = selects[i].options[j].defaultSelected;
            }
        }
    }
}

function verifyTheChangesBox() {
    var form = document.etconfigForm;
    if (!form.checkBox_changes.checked) {
        form.text_changes.blur();
        alert(alert_You_must_check2);
    }
}

//---------------------------------------------------------------------
// Zone editing: zone_menu, hidden_z_str ("members=" then each range followed by ";", zone after
// zone) and hidden_warnings_str, numbered from 1 after the special zones as the servlet does
//---------------------------------------------------------------------

function read_zones() {
    var form = document.etconfigForm;
    var parts = form.hidden_z_str.value.split('members=');
    zones = [];
    for (var i = 0; i < parts.length; i++) {
        var ranges = split_ranges(parts[i]);
        if (ranges.length > 0) {
            zones.push(ranges);
        }
    }
    var str = form.hidden_warnings_str.value;
    warnings = (str.length > 0) ? str.split(',') : [];
    while (warnings.length < zones.length) {
        warnings.push('0');
    }
}

function split_ranges(str) {
    var pieces = str.split(';');
    var ranges = [];
    for (var i = 0; i < pieces.length; i++) {
        var range = pieces[i].replace(/^\s+|\s+$/g, '');
        if (range.length > 0) {
            ranges.push(range);
        }
    }
    return ranges;
}

// Rebuilds the numbered options and the hidden strings from zones, selecting zone index selected.
function show_zones(form, selected) {
    var menu = form.zone_menu;
    for (var i = menu.options.length - 1; i >= 0; i--) {
        if (!is_special(menu.options[i].value)) {
            menu.remove(i);
        }
    }
    var str = '';
    for (var z = 0; z < zones.length; z++) {
        var members = zones[z].join(';') + ';';
        menu.options[menu.options.length] = new Option((z + 1) + ': ' + members, String(z + 1));
        str += 'members=' + members;
    }
    form.hidden_z_str.value = str;
    form.hidden_warnings_str.value = warnings.slice(0, zones.length).join(',');
    if (selected >= 0) {
        menu.selectedIndex = menu.options.length - zones.length + selected;
    }
}

function is_special(value) {
    return value == DEFAULT_ZONE || value == IPV6_ZONE;
}

function handle_members_sel() {
    var form = document.etconfigForm;
    var zone = selected_zone(form);
    form.text_z_members.value = (zone != null && zone >= 0) ? zones[zone].join('; ') : '';
}

// The index in zones of the selected zone, -1 for a special zone, or null when none is selected.
function selected_zone(form) {
    var menu = form.zone_menu;
    if (menu.selectedIndex < 0) {
        return null;
    }
    var value = menu.options[menu.selectedIndex].value;
    return is_special(value) ? -1 : parseInt(value, 10) - 1;
}

// The ranges of text_z_members, or null after telling the user what is wrong with them.
function entered_ranges(form) {
    var ranges = split_ranges(form.text_z_members.value);
    if (ranges.length == 0) {
        alert(alert_Zone_members);
        return null;
    }
    for (var i = 0; i < ranges.length; i++) {
        var bad = ranges[i].match(/[^A-Za-z0-9.*\-]/);
        if (bad != null) {
            alert(alert_Unexpected_characters + bad[0]);
            return null;
        }
        if (/^[0-9.*\-]+$/.test(ranges[i])) {
            if (!valid_ip_range(ranges[i])) {
                alert(alert_The_Zone_Members2 + ranges[i]);
                return null;
            }
        } else if (!/^([A-Za-z0-9*]([A-Za-z0-9*\-]*[A-Za-z0-9*])?)(\.[A-Za-z0-9*]([A-Za-z0-9*\-]*[A-Za-z0-9*])?)*$/.test(ranges[i])) {
            alert(alert_The_Zone_Members + ranges[i]);
            return null;
        }
    }
    return ranges;
}

// Four octets, each a number from 0 to 255, a range of two such numbers (low-high), or *.
function valid_ip_range(range) {
    var octets = range.split('.');
    if (octets.length != 4) {
        return false;
    }
    for (var i = 0; i < 4; i++) {
        if (octets[i] == '*') {
            continue;
        }
        var m = octets[i].match(/^([0-9]{1,3})(-([0-9]{1,3}))?$/);
        if (m == null || parseInt(m[1], 10) > 255
                || (m[3] && (parseInt(m[3], 10) > 255 || parseInt(m[3], 10) < parseInt(m[1], 10)))) {
            return false;
        }
    }
    return true;
}

// Stores ranges as zone index z (zones.length for a new zone) unless another zone has exactly them.
function store_zone(form, z, ranges) {
    for (var i = 0; i < zones.length; i++) {
        if (i != z && zones[i].slice(0).sort().join(';') == ranges.slice(0).sort().join(';')) {
            alert(alert_A_zone_with);
            return;
        }
    }
    if (z == zones.length) {
        warnings.splice(z, 0, '0');
    }
    zones[z] = ranges;
    show_zones(form, z);
}

function add_new_zone_click() {
    var form = document.etconfigForm;
    var ranges = entered_ranges(form);
    if (ranges != null) {
        store_zone(form, zones.length, ranges);
    }
}

// The selected numbered zone, or null after refusing a missing selection or a special zone.
function editable_zone(form, special_message) {
    var zone = selected_zone(form);
    if (zone == null) {
        alert(alert_You_must_first);
        return null;
    }
    if (zone < 0) {
        alert(special_message);
        return null;
    }
    return zone;
}

function add_to_zone_click() {
    var form = document.etconfigForm;
    var zone = editable_zone(form, alert_Special_add_to);
    var ranges = (zone == null) ? null : entered_ranges(form);
    if (ranges != null) {
        var merged = zones[zone].slice(0);
        for (var i = 0; i < ranges.length; i++) {
            if (merged.indexOf(ranges[i]) < 0) {
                merged.push(ranges[i]);
            }
        }
        store_zone(form, zone, merged);
    }
}

function replace_zone_click() {
    var form = document.etconfigForm;
    var zone = editable_zone(form, alert_Special_replace);
    var ranges = (zone == null) ? null : entered_ranges(form);
    if (ranges != null) {
        store_zone(form, zone, ranges);
    }
}

function delete_zone_click() {
    var form = document.etconfigForm;
    var zone = editable_zone(form, alert_Special_delete);
    if (zone != null) {
        zones.splice(zone, 1);
        warnings.splice(zone, 1);
        show_zones(form, -1);
        form.text_z_members.value = '';
    }
}
//-->
</script>
