/*
 * Holds a process-wide static floating flag that starts false. Companion's getter and setter read
 * and write that same static field, so both access paths always agree.
 */
package ame.translator.all.language.translator.appdata.wachattranslator.utils;

public final class Constants {
    public static final Companion Companion = new Companion();

    public static boolean isFloatingEnable;

    public static final class Companion {

        public final boolean isFloatingEnable() {
            return isFloatingEnable;
        }

        private Companion() {
        }

        public final void setFloatingEnable(boolean enabled) {
            isFloatingEnable = enabled;
        }
    }
}
