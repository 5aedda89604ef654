// Stand-in for the UHF reader SDK's Reader types (no device here): only the members this app calls.
package com.uhf.api.cls;

public class Reader {

    /** Result codes of reader calls. */
    public enum READER_ERR {
        MT_OK_ERR,
        MT_INVALID_PARA,
        MT_CMD_FAILED_ERR
    }

    /** Frequency regions, chosen by the number stored in the app's settings. */
    public enum Region_Conf {
        RG_NONE(0),
        RG_NA(1),
        RG_PRC(2),
        RG_EU(3),
        RG_KR(4),
        RG_JP(5);

        private final int value;

        Region_Conf(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** The region with this number; an unknown number gives RG_NONE, never an exception. */
        public static Region_Conf valueOf(int value) {
            for (Region_Conf region : values()) {
                if (region.value == value) {
                    return region;
                }
            }
            return RG_NONE;
        }
    }

    /** One tag seen by an inventory: its EPC and the TID read with it. */
    public static class TAGINFO {
        public byte[] EpcId;
        public byte[] EmbededData;
        public short EmbededDatalen;
    }
}
