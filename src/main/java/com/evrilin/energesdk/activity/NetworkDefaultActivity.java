/*
 * Screen shown when there is no network connection. Its button retries: if a network is now
 * available, it opens the family pile control screen through EnergyManager and closes itself.
 * Otherwise the tap does nothing and the user stays on this screen. The title bar's left image
 * simply closes the page.
 */
package com.evrilin.energesdk.activity;

import android.view.View;
import android.widget.TextView;

import com.evrilin.energesdk.R;
import com.evrilin.energesdk.manager.EnergyManager;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.NetWorkUtils;
import com.normelio.basework.utils.TitleBarManager;

public class NetworkDefaultActivity extends BaseMvpActivity {


    private TitleBarManager titleBar;


    @Override
    public int getContentView() {
        return R.layout.activity_network_default;
    }

    @Override
    public void initView() {
        TextView btnEmpty = findViewById(R.id.btn_network_empty);
        btnEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the tap gives no feedback and the page remains open.
                if (NetWorkUtils.isNetworkAvailable(NetworkDefaultActivity.this)) {
                    EnergyManager.INSTANCE.openEvriLinFamilyPileControl(NetworkDefaultActivity.this);
                    // Finishing after the launch keeps this error page off the back stack, so back
                    // does not return to it.
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initTitleBar() {
        // getTitleBar is called here rather than in a field initializer, because this override is
        // where the title bar is set up.
        titleBar = getTitleBar();
        titleBar.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {

    }
}
