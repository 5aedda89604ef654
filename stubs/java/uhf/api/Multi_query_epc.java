// Stand-in for the UHF protocol SDK's uhf.api.Multi_query_epc (no device here): the parameter of
// the multi-tag EPC query command (0x17).
package uhf.api;

public class Multi_query_epc {

    /** How many query rounds to run (the vendor files pass 0 to start a continuous read). */
    public int query_total;
}
