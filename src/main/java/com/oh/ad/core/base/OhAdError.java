/*
 * Holds an ad failure as a numeric code plus a message, with named constants for the codes used
 * across the ad layer. Errors are built directly with the constructor or through Companion, a
 * Factory whose fromCode attaches a built-in message to a few known codes and whose create takes
 * the message as given.
 */
package com.oh.ad.core.base;

import com.lorvono.landroids.acts.support.StringDecryptor;

public final class OhAdError {
    public static final int CODE_PLACEMENT_NO_AD = 13003;
    public static final int CODE_VENDOR_ERROR_GROMORE = 12005;
    public static final int CODE_VENDOR_ERROR_XMILES = 12006;
    public static final int CODE_ADAPTER_ERROR = 15001;
    public static final int CODE_VENDOR_ERROR_BAIDU = 12002;
    public static final int CODE_PARAMS_INVALID = 14002;
    public static final int CODE_VENDOR_ERROR_GDT = 12001;
    public static final int CODE_VENDOR_LOAD_TIME_OUT = 13002;
    public static final int CODE_CONFIG_ERROR = 110001;
    public static final int CODE_VENDOR_RET_AD_EMPTY = 13001;
    public static final int CODE_SHOW_RELEASED_AD = 17001;
    public static final int CODE_VENDOR_ERROR_TOUTIAO = 12003;
    public static final int CODE_ACTIVE_ERROR = 100001;
    public static final int CODE_INVALID_ACTION = 14001;
    public static final int CODE_REMOTE_ERROR = 16001;
    public static final Factory Companion;
    public static final int CODE_NETWORK_ERROR = 18001;
    public static final int CODE_VENDOR_ERROR_KS = 12004;
    /**
     * Public and mutable, so any holder can change the code after construction.
     */
    public int code;
    public String message;

    static {
        Companion = new Factory();
    }

    /**
     * message is set to "" and then overwritten with str, so a null str still leaves message null.
     */
    public OhAdError(int i, String str) {

        this.message = "";
        this.code = i;
        this.message = str;
    }


    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public String toString() {


        // The code is followed directly by the message, then ']', after a prefix from
        // StringDecryptor.decrypt; code 18001 with message m yields prefix + "18001" + m + "]".
        return StringDecryptor.decrypt("") + this.code + "" + this.message + ']';
    }


    public static final class Factory {
        private Factory() {
        }


        // Build-in error messages
        public final OhAdError fromCode(int errorCode) {
            String str = "";
            // There is no default branch: a code not listed here, such as 12001, keeps the string
            // str started with.
            switch (errorCode) {
                case CODE_VENDOR_LOAD_TIME_OUT: {
                    str = "";
                    break;
                }
                case CODE_VENDOR_RET_AD_EMPTY: {
                    str = "";
                    break;
                }
                case CODE_PLACEMENT_NO_AD: {
                    str = "";
                    break;
                }
                case CODE_ACTIVE_ERROR: {
                    str = "";
                    break;
                }
                case CODE_CONFIG_ERROR: {
                    str = "";
                    break;
                }
                case CODE_NETWORK_ERROR: {
                    str = "DxcaBAYYAjASHBADBA==";
                    break;
                }
            }

            return new OhAdError(errorCode, StringDecryptor.decrypt(str));
        }

        /**
         * Skips the lookup entirely, so the caller's message is stored unchanged.
         */
        public final OhAdError create(int errorCode, String str) {
            return new OhAdError(errorCode, str);
        }
    }
}
