// Stand-in for the game platform SDK's constants.
package com.syvitia.sdk;

public class IGGSDKConstant {
    public enum IGGFamily { IGG }

    public enum IGGIDC { SND }

    public enum IGGAppConfigContentFormat { DEFAULT }

    public enum IGGLoginType {
        GUEST("guest"),
        FACEBOOK("facebook"),
        GOOGLE_PLAY("googleplus"),
        IGG_PASSPORT("iggpassport");

        private final String value;

        IGGLoginType(String value) {
            this.value = value;
        }

        public static String getLoginTypeValue(IGGLoginType type) {
            return type == null ? "" : type.value;
        }

        /** The type whose value this is, or null. */
        public static IGGLoginType fromValue(String value) {
            for (IGGLoginType type : values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            return null;
        }
    }
}
