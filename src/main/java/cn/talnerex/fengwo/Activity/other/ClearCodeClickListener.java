/*
 * Clears BaseVeifyAct's code input on click.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class ClearCodeClickListener implements View.OnClickListener {
    final BaseVeifyAct owner;

    ClearCodeClickListener(BaseVeifyAct act) {
        this.owner = act;
    }

    public void onClick(View view) {
        // Whitespace-only input trims to empty, so it is left untouched.
        if (owner.codeInput.getText().toString().trim().length() > 0) {
            owner.codeInput.setText("");
        }
    }
}
