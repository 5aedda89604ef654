// Stand-in for the maker's unpublished blq.ssnb baseconfigure library: only the members this app calls.
package blq.ssnb.baseconfigure.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import blq.ssnb.baseconfigure.LogManager;
import blq.ssnb.snbutil.SnbLog;

/**
 * Runtime permission request. Permissions already granted pass at once; otherwise a headless
 * fragment asks the system and reports the answer.
 */
public final class Permission {

    private Permission() {
    }

    public static void requestPermission(FragmentActivity activity, PermissionCallBack callBack,
                                         String... permissions) {
        List<String> missing = new ArrayList<>();
        try {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (Exception e) {
            SnbLog.se(LogManager.LOG_NAME, "permission check failed: " + e);
            callBack.onError(e);
            return;
        }
        if (missing.isEmpty()) {
            callBack.onPassPermission();
            return;
        }
        try {
            RequestFragment fragment = new RequestFragment();
            Bundle args = new Bundle();
            args.putStringArray(RequestFragment.KEY_PERMISSIONS, missing.toArray(new String[0]));
            fragment.setArguments(args);
            fragment.callBack = callBack;
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(fragment, RequestFragment.TAG)
                    .commitNow();
        } catch (Exception e) {
            SnbLog.se(LogManager.LOG_NAME, "permission request failed: " + e);
            callBack.onError(e);
        }
    }

    /**
     * Viewless fragment that makes one request and removes itself once answered. After a
     * re-creation it has no callback and only removes itself.
     */
    public static class RequestFragment extends Fragment {
        static final String TAG = "blq.ssnb.permission.request";
        static final String KEY_PERMISSIONS = "permissions";

        private PermissionCallBack callBack;

        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callBack == null) {
                removeSelf();
                return;
            }
            String[] permissions = requireArguments().getStringArray(KEY_PERMISSIONS);
            try {
                launcher.launch(permissions);
            } catch (Exception e) {
                PermissionCallBack back = callBack;
                callBack = null;
                removeSelf();
                SnbLog.se(LogManager.LOG_NAME, "permission launch failed: " + e);
                back.onError(e);
            }
        }

        private void onResult(@NonNull Map<String, Boolean> result) {
            PermissionCallBack back = callBack;
            callBack = null;
            removeSelf();
            if (back == null) {
                return;
            }
            boolean allGranted = !result.isEmpty();
            for (Boolean granted : result.values()) {
                if (granted == null || !granted) {
                    allGranted = false;
                    break;
                }
            }
            SnbLog.se(LogManager.LOG_NAME, "permission " + result + " -> "
                    + (allGranted ? "pass" : "refuse"));
            if (allGranted) {
                back.onPassPermission();
            } else {
                back.onRefusePermission();
            }
        }

        private void removeSelf() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
