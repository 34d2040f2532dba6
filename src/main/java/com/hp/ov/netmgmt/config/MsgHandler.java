package com.hp.ov.netmgmt.config;

import java.util.Locale;
import java.util.ResourceBundle;

public final class MsgHandler {



/**
 * Class-specific method for retrieving a locale-specific string.
 *
 * @param resBundle the bundle to look the message up in, may be null
 * @param id        message identifier
 * @param defstring the default string to be returned if the
 *                  bundle is null or has no message for id.
 *
 * @return message string for id
 */
public static String getString(ResourceBundle resBundle, int id, String defstring)
{
  // A null bundle, a missing key or any other lookup error gives defstring.
  if (resBundle == null) {
    return defstring;
  }

  try {
    // The id is looked up as its decimal string, e.g. 104 as "104".
    return resBundle.getString(id + "");

  } catch (Exception e) {
    return defstring;
  }
}

public static ResourceBundle getResourceBundle(Locale locale) {
  // English, including the default locale when none is given, gets no bundle, so callers fall back
  // to their built-in English defaults.
  ResourceBundle resBundle = null;
  if (locale == null) {
    locale = Locale.getDefault();
  }
  String language = locale.getLanguage();
  if (language.equals(Locale.ENGLISH.getLanguage())) {
    resBundle = null;
  } else {
    try {
      resBundle = ResourceBundle.getBundle("com.hp.ov.netmgmt.config.netmgmtConfigRes", locale);
    } catch (Exception e) {
      resBundle = null;
    }
  }
  return resBundle;
}


}
