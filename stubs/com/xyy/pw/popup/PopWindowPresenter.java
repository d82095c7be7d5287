// Stand-in for the pop-window SDK's presenter: the play button's listener.
package com.xyy.pw.popup;

import android.view.View;

public class PopWindowPresenter {

    public interface PlayBtnOnClickListener {
        void onClick(View v, boolean active, boolean playing, boolean complete);
    }
}
