// Stand-in for android-styled-dialogs' base fragment (not served by any registry here): a
// DialogFragment whose dialog, in getTheme(), shows the view that build() puts in the Builder and
// calls onShow when shown.
package com.avast.android.dialogs.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {

    protected abstract Builder build(Builder builder);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), getTheme());
        Builder builder = build(new Builder());
        if (builder.view != null) {
            dialog.setContentView(builder.view);
        }
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    public static class Builder {
        private View view;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }
    }
}
