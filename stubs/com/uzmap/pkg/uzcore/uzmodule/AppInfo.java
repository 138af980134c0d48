/* Stand-in for the app engine, which no registry serves: the app's description. */
package com.uzmap.pkg.uzcore.uzmodule;

public class AppInfo {
}
