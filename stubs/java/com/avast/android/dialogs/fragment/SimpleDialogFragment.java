// Stand-in for android-styled-dialogs' simple dialog (see BaseDialogFragment).
package com.avast.android.dialogs.fragment;

import com.avast.android.dialogs.core.BaseDialogFragment;

public class SimpleDialogFragment extends BaseDialogFragment {

    @Override
    protected Builder build(Builder builder) {
        return builder;
    }
}
