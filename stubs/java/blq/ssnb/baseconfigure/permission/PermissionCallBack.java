// Stand-in for the maker's unpublished blq.ssnb baseconfigure library: only the members this app calls.
package blq.ssnb.baseconfigure.permission;

/**
 * Outcome of {@link Permission#requestPermission}. Exactly one method is called per request, on
 * the main thread.
 */
public interface PermissionCallBack {

    /** Every requested permission is granted. */
    void onPassPermission();

    /** At least one requested permission was refused (or the request was cancelled). */
    void onRefusePermission();

    /** The request could not be made. */
    void onError(Throwable e);
}
