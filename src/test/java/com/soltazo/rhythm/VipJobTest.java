/*
 * Robolectric tests of the VIP purchase screen, reached the way a user reaches it: from the Mine
 * tab of MainActivity, then the VIP row. Choosing a goods item should update the pay button. An
 * unpaid order should leave the screen open, and a paid one should finish it with RESULT_OK so the
 * profile reloads. PaidPayTask swaps PayTask.payV2 for a fixed answer only while its static flag
 * is set, so each test must run openVip first, since that sets main and phone for the later steps.
 */
package com.soltazo.rhythm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.soltazo.rhythm.activity.VIPActivity;
import com.soltazo.rhythm.adapter.VIPGoodsAdapter;
import com.soltazo.rhythm.databinding.ActivityVipBindingImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VipJobTest extends AppTest {

    /**
     * Lets a test make the billing stand-in answer paid; otherwise the stand-in answers itself.
     * Named in robolectric.properties, so every test shares one sandbox (and one backend).
     */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Static so a test can flip it without a handle on the shadow instance. It outlives a
         * single test, which is why unpaid() clears it after each one.
         */
        static boolean paid;
        @RealObject
        private PayTask real;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            if (!paid) {
                // Through the @Direct reflector the call reaches PayTask's own payV2 instead of
                // this shadow method, so it does not recurse.
                return Reflector.reflector(PayTaskReflector.class, real).payV2(orderInfo, showPayLoading);
            }
            Map<String, String> result = new HashMap<>();
            // The second test expects this answer to end in the 支付成功 toast and RESULT_OK.
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @ForType(PayTask.class)
    interface PayTaskReflector {
        @Direct
        Map<String, String> payV2(String orderInfo, boolean showPayLoading);
    }

    @After
    public void unpaid() {
        PaidPayTask.paid = false;
    }

    private MainActivity main;
    private String phone;

    private VIPActivity openVip() {
        phone = loginNewUser("会员");
        // setup() takes the activity through create, start and resume. main is kept because the
        // second test delivers a result to it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.mine);
        main.findViewById(R.id.layout_vip).performClick();
        // Robolectric only records the started intent, so the test replays it into a VIPActivity
        // it builds itself.
        Intent intent = started(main, VIPActivity.class);
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class, intent).setup().get();
        RecyclerView goods = vip.findViewById(R.id.rc);
        // The goods load asynchronously. The short idle that follows lets the list lay out,
        // because goodsItem needs view holders to exist.
        waitFor("the goods", () -> goods.getAdapter() != null && ((VIPGoodsAdapter) goods.getAdapter()).getData().size() == 3);
        idleFor(100);
        return vip;
    }

    private static View goodsItem(VIPActivity vip, int position) {
        // findViewHolderForAdapterPosition gives null for a position not yet laid out, so this
        // would throw a NullPointerException.
        return ((RecyclerView) vip.findViewById(R.id.rc)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String payButton(VIPActivity vip) {
        return ((TextView) vip.findViewById(R.id.btn_pay)).getText().toString();
    }

    @Test
    public void goodsAreChosenAndAnUnpaidOrderKeepsTheScreenOpen() {
        VIPActivity vip = openVip();
        View root = ((ViewGroup) vip.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(DataBindingUtil.getBinding(root) instanceof ActivityVipBindingImpl);
        assertEquals("会员", ((TextView) vip.findViewById(R.id.tv_nickname)).getText().toString());
        assertTrue(texts(root).contains("未开通韵律Plus"));

        assertTrue(goodsItem(vip, 0).isSelected());
        assertEquals("月度会员 · ￥18/月", payButton(vip));
        goodsItem(vip, 1).performClick();
        assertEquals("年度会员 · ￥98/年", payButton(vip));
        // The button text changes at once, but the items' selected states are only checked after
        // this idle.
        idleFor(100);
        assertFalse(goodsItem(vip, 0).isSelected());
        assertTrue(goodsItem(vip, 1).isSelected());
        goodsItem(vip, 2).performClick();
        assertEquals("永久会员 · ￥198", payButton(vip));

        // The count is taken before the click, so the new order is the one at this index.
        int orders = server.orders.size();
        vip.findViewById(R.id.btn_pay).performClick();
        // With the flag off, payV2 runs PayTask's own code, and the raw result is shown as a
        // toast.
        waitFor("the payment's answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("resultStatus={6001}"));
        assertFalse(vip.isFinishing());
        assertEquals(orders + 1, server.orders.size());
        // The last item clicked, the third, is the one ordered.
        assertEquals("alltime", server.orders.get(orders).getString("goods"));
    }

    @Test
    public void aPaidOrderReturnsOkAndTheProfileRefreshes() {
        VIPActivity vip = openVip();
        // Set after openVip and before the click, so only this payment is answered as paid.
        PaidPayTask.paid = true;
        vip.findViewById(R.id.btn_pay).performClick();
        waitFor("the payment", vip::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(vip).getResultCode());

        // The server has the membership now; the profile shows it when the screen returns OK.
        synchronized (server) {
            server.users.get(phone).put("vip_type", "month");
            // A millisecond timestamp that the profile is expected to show as 2100/01/01.
            server.users.get(phone).put("vip_timestamp", 4102444800000L);
        }
        // Robolectric does not return results by itself. This call hands MainActivity the
        // RESULT_OK that the finished VIPActivity set, which should make it reload the profile.
        Shadows.shadowOf(main).receiveResult(new Intent(main, VIPActivity.class), Activity.RESULT_OK, null);
        TextView vipInfo = main.findViewById(R.id.vip_info);
        waitFor("the new VIP text", () -> vipInfo.getText().toString().startsWith("已开通韵律Plus 2100/01/01"));
    }
}
