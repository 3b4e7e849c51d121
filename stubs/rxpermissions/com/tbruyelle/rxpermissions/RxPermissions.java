// Stands in for RxPermissions (RxJava 1): runtime permission requests as Observables. Permissions already
// granted answer at once; the others are asked through a headless fragment of the activity, which receives
// the system's answer.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class RxPermissions {
    private static final String TAG = "RxPermissionsFragment";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One answer: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(answers -> {
            for (Permission p : answers) if (!p.granted) return false;
            return true;
        });
    }

    /** One Permission per name, in the order given, once the user has answered for those not yet granted. */
    public Observable<Permission> requestEach(final String... permissions) {
        // With no names this answers nothing, and request then answers true. RxPermissions itself
        // throws IllegalArgumentException for an empty list.
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) if (!isGranted(p)) missing.add(p);
            Observable<Permission> asked = missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    ? Observable.<Permission>empty() : fragment().ask(missing.toArray(new String[0]));
            return asked.toList().flatMap(answers -> {
                List<Permission> out = new ArrayList<>();
                for (String name : permissions) {
                    Permission answer = null;
                    for (Permission a : answers) if (a.name.equals(name)) answer = a;
                    // A dismissed dialog answers nothing: the current state stands.
                    out.add(answer != null ? answer : new Permission(name, isGranted(name), false));
                }
                return Observable.from(out);
            });
        });
    }

    private ResultFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Unlike the library's fragment, this one is not retained. If the activity is recreated during
     * the dialog, the answer finds no pending request and the Observable never completes.
     */
    public static class ResultFragment extends Fragment {
        private final SparseArray<ReplaySubject<Permission>> pending = new SparseArray<>();
        private int nextCode = 1;

        Observable<Permission> ask(String[] permissions) {
            ReplaySubject<Permission> answers = ReplaySubject.create();
            int code = nextCode++;
            pending.put(code, answers);
            requestPermissions(permissions, code);
            return answers;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ReplaySubject<Permission> answers = pending.get(requestCode);
            if (answers == null) return;
            pending.remove(requestCode);
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                answers.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                        shouldShowRequestPermissionRationale(permissions[i])));
            }
            answers.onCompleted();
        }
    }
}
