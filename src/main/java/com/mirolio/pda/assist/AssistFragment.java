/*
 * Lets a caller start an activity for a result and receive it through a callback instead of
 * overriding onActivityResult. A headless fragment is added to the host activity and launches the
 * intent from its onCreate. When the result arrives it removes itself and then passes resultCode
 * and data to the Callback.
 */
package com.mirolio.pda.assist;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class AssistFragment extends Fragment {

    public static void startActivityForResult(Intent intent, AppCompatActivity activity, Callback callback) {
        AssistFragment assistFragment = new AssistFragment();
        assistFragment.intent = intent;
        assistFragment.callback = callback;
        // Added with no container or tag, so the fragment has no UI. The intent and callback are
        // plain fields, not arguments, so a fragment recreated by the system has neither and its
        // result reaches no callback.
        activity.getSupportFragmentManager().beginTransaction().add(assistFragment, null).commit();
    }

    private Intent intent;

    private Callback callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored after a recreate has already started its activity; the result still comes back here.
        if (savedInstanceState == null) AssistFragment.this.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The fragment removes itself before calling back, so each instance handles one result.
        requireActivity().getSupportFragmentManager().beginTransaction().remove(AssistFragment.this).commit();
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }

    public interface Callback {

        void onActivityResult(int resultCode, Intent data);

    }

}
