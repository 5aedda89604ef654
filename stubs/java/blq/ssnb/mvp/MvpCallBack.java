// Stand-in for the maker's unpublished blq.ssnb mvp library: only the members this app calls.
package blq.ssnb.mvp;

/** Result of an asynchronous call: either onSuccess or onFail. */
public interface MvpCallBack<T> {

    void onSuccess(T data);

    void onFail(int code, String msg);
}
