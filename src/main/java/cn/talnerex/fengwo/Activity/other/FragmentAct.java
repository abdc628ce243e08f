/*
 * Hosts one fragment whose class arrives as the KEY_CLASS extra. The class is instantiated through
 * its no-argument constructor and handed all intent extras as arguments. The activity finishes if
 * the extra is missing or creating the fragment throws.
 */
package cn.talnerex.fengwo.Activity.other;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;

public class FragmentAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getSerializableExtra("KEY_CLASS") == null) {
            finish();
        } else {
            setContentView(LayoutResIds.activity_fragment);
            try {
                android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = ((Class<Fragment>) getIntent()
                        .getSerializableExtra("KEY_CLASS"))
                        .newInstance();
                // All extras, KEY_CLASS included, reach the fragment as its arguments.
                fragment.setArguments(getIntent().getExtras());
                transaction.add(ViewIds.fragment_container, fragment);//在这里添加fragment界面，就可以在里面使用fragment的特性了
                transaction.commit();
            } catch (Exception e) {
                // Any failure, such as a class without a public no-argument constructor, closes
                // the activity instead of showing an empty container.
                finish();
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // No message ids are registered here, so nothing is claimed.
        return false;
    }
}
