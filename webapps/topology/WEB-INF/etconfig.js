// Script of the configuration page, inlined by ExtTopoConfig after its message variables.
//-->
</script>
