/*
 * Supplies the regular expressions used to recognise scanned codes in six categories: QR codes,
 * bar codes, order codes, large and small serial numbers, and EPC values. Each category's patterns
 * come from a database query by numeric type. While that query has no value yet or returns an
 * empty list, a built-in default list is used instead. The get...Regex methods join a category's
 * list into one alternation string and cache it, and database observers set a change flag so the
 * next call rebuilds that string. requestRegex starts a server request through
 * HttpPdaModel2.getRegex.
 */
package com.alleza.aiupda.globale;

import androidx.lifecycle.LiveData;

import com.alleza.aiupda.db.PdaDatabase;
import com.alleza.aiupda.db.dao.RegexDao;
import com.alleza.aiupda.http.HttpPdaModel2;

import java.util.ArrayList;
import java.util.List;

public class RegexManager {

    private static RegexManager single;

    public static RegexManager getInstance() {
        if (single == null) {
            single = new RegexManager();
        }
        return single;
    }

    /**
     * Default patterns; each starts with ^, so it stays anchored to the start of the input even
     * after being joined with others by |.
     */
    private static final String ORDER_CODE_REGEX = "^15[0-9]{16,}";
    private static final String ORDER_CODE_REGEX_2 = "^(JY)[0-9]{12,}";
    private static final String EPC_REGEX = "^E280F302.{16}$";
    private static final String INBOUND_REGEX = "^S[0-9]{9}";
    /**
     * The large serial-number pattern adds [\s\S]* to accept any trailing characters, line breaks
     * included, after the same prefix the small pattern checks.
     */
    private static final String SN_CODE_REGEX_BIG = "^[0-9]{10}[A-Z]{1,2}[0-9]{4,5}[\\s\\S]*";
    private static final String SN_CODE_REGEX_SMALL = "^[0-9]{10}[A-Z]{1,2}[0-9]{4,5}";

    /**
     * 69
     */
    private static final String BAR_CODE_REGEX_1 = "^69[0-9A-Z-]{11,}";
    /**
     * X0
     */
    private static final String BAR_CODE_REGEX_2 = "^X0[0-9A-Z-]{8,10}";
    /**
     * B0
     */
    private static final String BAR_CODE_REGEX_3 = "^B0[0-9A-Z-]{8,10}";
    /**
     * 48
     */
    private static final String BAR_CODE_REGEX_4 = "^48[0-9A-Z-]{11,13}";
    /**
     * 47
     */
    private static final String BAR_CODE_REGEX_5 = "^47[0-9A-Z-]{11,13}";
    /**
     * 20
     */
    private static final String BAR_CODE_REGEX_6 = "^20[0-9A-Z-]{10,12}";
    /**
     * 45
     */
    private static final String BAR_CODE_REGEX_7 = "^45[0-9A-Z-]{11,13}";
    /**
     * QR二维码
     */
    private static final String QRCODE_REGEX =
            "^http:\\/\\/scan\\.qrsite\\.example\\/admin\\/g\\/s\\?st=[bm]&p=[0-9]+";
    private static final String QRCODE_REGEX_L_1 = "^http:\\/\\/scan\\.qrsite\\.example\\/wildwood\\/admin\\/g\\/s\\?st=[bm]&p=[0-9]+";
    /**
     * QR二维码
     */
    private static final String QRCODE_REGEX_2 =
            "^http:\\/\\/app\\.codesite\\.example\\/brcode\\?status=[bm]&ptag=[0-9]+";

    /**
     * Built-in fallbacks, returned when the matching database list is null or empty.
     */
    private List<String> defQrList;
    private List<String> defBarList;
    private List<String> defOrderList;
    private List<String> defSmallSNList;
    private List<String> defBigSNList;
    private List<String> defEPCList;
    /**
     * Database-backed lists, one for each type number 1 to 6, as queried in the constructor.
     */
    private LiveData<List<String>> qrRegexList;
    private LiveData<List<String>> barRegexList;
    private LiveData<List<String>> orderRegexList;
    private LiveData<List<String>> snBigRegexList;
    private LiveData<List<String>> snSmallRegexList;
    private LiveData<List<String>> EPCRegexList;
    /**
     * Set by the database observers and cleared by the get...Regex methods after they rebuild the
     * joined string.
     */
    private boolean qrChange = false;
    private boolean barChange = false;
    private boolean orderChange = false;
    private boolean snChange = false;
    private boolean bigSnChange = false;
    private boolean epcChange = false;
    /**
     * Cached joined patterns; null means not built yet, so the first call builds one.
     */
    private String orderString = null;
    private String snString = null;
    private String bigSnString = null;
    private String barString = null;
    private String epcString = null;


    /**
     * observeForever must run on the main thread, so the first getInstance call has to happen
     * there.
     */
    private RegexManager() {
        RegexDao dao = PdaDatabase.getSingleton().getRegexDao();
        qrRegexList = dao.getRegex(1);
        barRegexList = dao.getRegex(2);
        orderRegexList = dao.getRegex(3);
        snBigRegexList = dao.getRegex(4);
        snSmallRegexList = dao.getRegex(5);
        EPCRegexList = dao.getRegex(6);
        // Every emission, including the first load, marks that category as changed; the lists
        // themselves are read later through getValue.
        qrRegexList.observeForever(strings -> qrChange = true);
        barRegexList.observeForever(strings -> barChange = true);
        orderRegexList.observeForever(strings -> orderChange = true);
        snBigRegexList.observeForever(strings -> bigSnChange = true);
        snSmallRegexList.observeForever(strings -> snChange = true);
        EPCRegexList.observeForever(strings -> epcChange = true);

        //默认的二维码
        defQrList = new ArrayList<>();
        defQrList.add(QRCODE_REGEX);
        defQrList.add(QRCODE_REGEX_2);
        defQrList.add(QRCODE_REGEX_L_1);

        defBarList = new ArrayList<>();
        defBarList.add(BAR_CODE_REGEX_1);
        defBarList.add(BAR_CODE_REGEX_2);
        defBarList.add(BAR_CODE_REGEX_3);
        defBarList.add(BAR_CODE_REGEX_4);
        defBarList.add(BAR_CODE_REGEX_5);
        defBarList.add(BAR_CODE_REGEX_6);
        defBarList.add(BAR_CODE_REGEX_7);

        defOrderList = new ArrayList<>();
        defOrderList.add(ORDER_CODE_REGEX);
        defOrderList.add(ORDER_CODE_REGEX_2);

        defSmallSNList = new ArrayList<>();
        defSmallSNList.add(SN_CODE_REGEX_SMALL);
        defBigSNList = new ArrayList<>();
        defBigSNList.add(SN_CODE_REGEX_BIG);
        defEPCList = new ArrayList<>();
        defEPCList.add(EPC_REGEX);

    }

    public List<String> getQRRegexList() {
        // getValue is null until the query first delivers, so early calls get the defaults; an
        // empty stored list also falls back rather than matching nothing.
        if (qrRegexList.getValue() == null || qrRegexList.getValue().size() == 0) {

            return defQrList;
        }
        return qrRegexList.getValue();
    }

    public List<String> getBarRegexList() {
        if (barRegexList.getValue() == null || barRegexList.getValue().size() == 0) {
            return defBarList;
        }
        return barRegexList.getValue();
    }

    public List<String> getOrderRegexList() {
        if (orderRegexList.getValue() == null || orderRegexList.getValue().size() == 0) {
            return defOrderList;
        }
        return orderRegexList.getValue();
    }

    public List<String> getBigSNRegexList() {
        if (snBigRegexList.getValue() == null || snBigRegexList.getValue().size() == 0) {
            return defBigSNList;
        }
        return snBigRegexList.getValue();
    }

    public List<String> getEPCRegexList() {
        if (EPCRegexList.getValue() == null || EPCRegexList.getValue().size() == 0) {
            return defEPCList;
        }
        return EPCRegexList.getValue();
    }

    public List<String> getSmallSNRegexList() {
        if (snSmallRegexList.getValue() == null || snSmallRegexList.getValue().size() == 0) {
            return defSmallSNList;
        }
        return snSmallRegexList.getValue();
    }

    public String getOrderRegex() {
        // Builds on first use and rebuilds after an observer flags new data, clearing the flag so
        // later calls reuse the cached string.
        if (orderString == null) {
            orderString = getRegex(getOrderRegexList());
        } else if (orderChange) {
            orderString = getRegex(getOrderRegexList());
            orderChange = false;
        }
        return orderString;
    }

    public String getSmallSNRegex() {
        if (snString == null) {
            snString = getRegex(getSmallSNRegexList());
        } else if (snChange) {
            snString = getRegex(getSmallSNRegexList());
            snChange = false;
        }
        return snString;
    }


    public String getBigSNRegex() {
        if (bigSnString == null) {
            bigSnString = getRegex(getBigSNRegexList());
        } else if (bigSnChange) {
            bigSnString = getRegex(getBigSNRegexList());
            bigSnChange = false;
        }
        return bigSnString;
    }

    public String getBarRegex() {
        if (barString == null) {
            barString = getRegex(getBarRegexList());
        } else if (barChange) {
            barString = getRegex(getBarRegexList());
            barChange = false;
        }
        return barString;
    }

    public String getEPCRegex() {
        if (epcString == null) {
            epcString = getRegex(getEPCRegexList());
        } else if (epcChange) {
            epcString = getRegex(getEPCRegexList());
            epcChange = false;
        }
        return epcString;
    }


    /**
     * Joins patterns with | and drops the trailing separator: the order defaults "^15[0-9]{16,}"
     * and "^(JY)[0-9]{12,}" become "^15[0-9]{16,}|^(JY)[0-9]{12,}".
     */
    private String getRegex(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String str : list) {
            sb.append(str);
            sb.append("|");
        }
        // Guards the deletion for an empty list, where the builder holds no trailing separator.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();

    }


    /**
     * Only starts the server request for patterns; nothing here waits for or reads its result.
     */
    public void requestRegex() {
        HttpPdaModel2.getRegex();
    }
}
