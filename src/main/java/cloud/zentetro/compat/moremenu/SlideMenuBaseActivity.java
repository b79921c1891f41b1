/*
 * Extends BaseActivity, so screens built on it keep the show/hide reporting, and adds findView as
 * a plain shortcut to findViewById.
 */
package cloud.zentetro.compat.moremenu;

import android.view.View;

import cloud.zentetro.common.activity.BaseActivity;

/**
 * Base of the screens that carry the slide menu.
 */
public class SlideMenuBaseActivity extends BaseActivity {

    protected View findView(int id) {
        return findViewById(id);
    }
}
