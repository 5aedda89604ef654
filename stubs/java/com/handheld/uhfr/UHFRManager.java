// Stand-in for the UHF reader SDK's UHFRManager (no device here): only the members this app calls.
//
// No radio is read. The tags "in front of the reader" come from the system property
// pda.uhf.tags, read again on every inventory call so a test can change it at any time:
//   -Dpda.uhf.tags=EPCHEX:TIDHEX,EPCHEX:TIDHEX
// Each comma-separated entry is one tag: the EPC in hex, then ':' and the TID in hex. The TID may
// be left out (EPCHEX alone): the tag then has an empty TID. Spaces around entries are ignored,
// empty entries are skipped, and an entry that is not even-length hex throws
// IllegalArgumentException. Property unset or empty: no tag is in the field.
package com.handheld.uhfr;

import com.uhf.api.cls.Reader;

import java.util.ArrayList;
import java.util.List;

public class UHFRManager {

    /** Name of the system property that lists the tags in the field. */
    public static final String TAGS_PROPERTY = "pda.uhf.tags";

    /** Highest power setting the app offers (its power spinner runs 0..33). */
    private static final int MAX_POWER = 33;

    private static UHFRManager instance;

    private boolean open;
    private int readPower = MAX_POWER;
    private int writePower = MAX_POWER;
    private Reader.Region_Conf region = Reader.Region_Conf.RG_NONE;

    private UHFRManager() {
    }

    /** The one reader, opened again if it was closed. */
    public static synchronized UHFRManager getInstance() {
        if (instance == null) {
            instance = new UHFRManager();
        }
        instance.open = true;
        return instance;
    }

    /** Stores both powers when they lie in 0..33; otherwise MT_INVALID_PARA and nothing changes. */
    public synchronized Reader.READER_ERR setPower(int readPower, int writePower) {
        if (!open) {
            return Reader.READER_ERR.MT_CMD_FAILED_ERR;
        }
        if (readPower < 0 || readPower > MAX_POWER || writePower < 0 || writePower > MAX_POWER) {
            return Reader.READER_ERR.MT_INVALID_PARA;
        }
        this.readPower = readPower;
        this.writePower = writePower;
        return Reader.READER_ERR.MT_OK_ERR;
    }

    public synchronized Reader.READER_ERR setRegion(Reader.Region_Conf region) {
        if (!open) {
            return Reader.READER_ERR.MT_CMD_FAILED_ERR;
        }
        if (region == null) {
            return Reader.READER_ERR.MT_INVALID_PARA;
        }
        this.region = region;
        return Reader.READER_ERR.MT_OK_ERR;
    }

    /** Hardware version; a stand-in is no known hardware version. */
    public String getHardware() {
        return "stand-in";
    }

    /** No inventory filter is ever set here, so there is none to cancel. */
    public synchronized Reader.READER_ERR setCancleInventoryFilter() {
        return open ? Reader.READER_ERR.MT_OK_ERR : Reader.READER_ERR.MT_CMD_FAILED_ERR;
    }

    /**
     * The tags now in the field (see the top comment), each with EpcId, EmbededData (the TID) and
     * EmbededDatalen. Returns at once rather than reading for ms milliseconds. A closed reader
     * gives null.
     */
    public synchronized List<Reader.TAGINFO> tagEpcTidInventoryByTimer(short ms) {
        if (!open) {
            return null;
        }
        List<Reader.TAGINFO> tags = new ArrayList<>();
        String setting = System.getProperty(TAGS_PROPERTY, "");
        for (String entry : setting.split(",")) {
            entry = entry.trim();
            if (entry.isEmpty()) {
                continue;
            }
            int colon = entry.indexOf(':');
            String epc = colon < 0 ? entry : entry.substring(0, colon).trim();
            String tid = colon < 0 ? "" : entry.substring(colon + 1).trim();
            Reader.TAGINFO tag = new Reader.TAGINFO();
            tag.EpcId = hexToBytes(epc);
            tag.EmbededData = hexToBytes(tid);
            tag.EmbededDatalen = (short) tag.EmbededData.length;
            tags.add(tag);
        }
        return tags;
    }

    public synchronized boolean close() {
        open = false;
        return true;
    }

    private static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException(TAGS_PROPERTY + ": odd-length hex \"" + hex + "\"");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException(TAGS_PROPERTY + ": not hex \"" + hex + "\"");
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
