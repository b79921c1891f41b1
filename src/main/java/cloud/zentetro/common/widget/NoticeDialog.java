/*
 * Builds a dialog whose message is the notice stored at the moment it is built, so it should be
 * created only after NoticeChecker's listener has fired; its OK button only dismisses it.
 */
package cloud.zentetro.common.widget;

import android.app.AlertDialog;
import android.content.Context;

import cloud.zentetro.common.notice.NoticeChecker;

/**
 * Shows the promo notice that NoticeChecker read.
 */
public class NoticeDialog extends AlertDialog {

    public NoticeDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        setMessage(NoticeChecker.getNotice());
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (OnClickListener) null);
    }
}
