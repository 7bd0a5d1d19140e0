/*
 * Application subclass with no members, so it keeps all default Application behaviour.
 */
package com.zx.clean;

import android.app.Application;

public class MyApplication extends Application {
}
