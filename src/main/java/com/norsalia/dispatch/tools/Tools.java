/*
 * Gathers stateless helpers used across screens: click debouncing, hashing, device and intent
 * helpers, unit and distance conversion, dialogs, permissions, image URLs and rendering a view to
 * a bitmap. Only isClickAllowed keeps state, the shared lastClickTime, so the debounce spans every
 * caller in the process. The distance helpers build on MoneyUtils.getBigDecimal, and navigation
 * falls back to ToastUtils.
 */
package com.norsalia.dispatch.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norsalia.dispatch.beans.SheetItemBean;
import com.norsalia.dispatch.interfaces.PermissionListener;
import com.norsalia.dispatch.ui.ActionSheetDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 通用工具
 */
public class Tools {

    /**
     * 两次有效点击的最小间隔（毫秒）
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;

    /**
     * Time of the last allowed click, shared by all screens; starting at 0 lets the first click
     * through.
     */
    private static long lastClickTime = 0;

    /**
     * 是否允许这次点击：距上次允许的点击不到 MIN_CLICK_DELAY_TIME 时返回 false
     */
    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // With clicks at 1000 and 1300 ms, the second gives 300 < 500 and is refused without
        // moving lastClickTime, so a click at 1550 is allowed.
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    /**
     * BaseActivity calls this when a screen closes; nothing in the app starts a shared countdown,
     * so there is nothing to cancel.
     */
    public static void cancelCountDown() {
    }

    /**
     * 小写十六进制的 MD5
     */
    public static String md5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0–255, so -1 prints as "ff" and not
                // "ffffffff"; %02x keeps leading zeros, giving 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 设备号：系统的 ANDROID_ID
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // ANDROID_ID can change after a factory reset, and from API 26 it differs between apps
        // signed with different keys.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 打开拨号界面，号码已填好
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and needs no call permission; the user places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * 用地图应用导航到给定的纬度、经度；没有能打开的应用时提示
     */
    public static void navigation(Context context, String lat, String lng) {
        // The geo URI both centres on the point and searches it, so map apps drop a pin there.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng));
        // resolveActivity is null when no installed app handles the geo URI, and startActivity
        // would then throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.getInstance(context).showMessage("未找到可导航的地图应用");
        }
    }

    public static int getIntColor(Context context, @ColorRes int colorRes) {
        // ContextCompat uses the theme-aware lookup on API 23 and later and Resources.getColor
        // below it.
        return ContextCompat.getColor(context, colorRes);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * HTML 文字（如 font 标签）转为可显示的文字；null 得空文字
     */
    @SuppressWarnings("deprecation")
    public static CharSequence getHtmlStr(String html) {
        // The one-argument fromHtml is deprecated from API 24 but works on every level, hence the
        // suppression.
        return Html.fromHtml(html == null ? "" : html);
    }

    /**
     * 米转公里，保留两位小数，如 "1234" 得 "1.23"
     */
    public static String makeDistance(String distance) {
        // movePointLeft(3) divides by 1000 exactly before rounding: "987" becomes 0.987, then
        // "0.99"; empty text gives "0.00".
        return MoneyUtils.getBigDecimal(distance).movePointLeft(3).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 米转公里，只保留一位小数，如 "1250" 得 "1.3"
     */
    public static String makeDistanceLimited(String distance) {
        // Short distances can round to zero: "49" becomes 0.049, then "0.0".
        return MoneyUtils.getBigDecimal(distance).movePointLeft(3).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 底部选项框：按列表顺序加入条目，which 从 1 开始，对应 list.get(which - 1)；title 为空时不显示标题
     */
    public static void showActionAccountSheet(Context context, String title, ActionSheetDialog.OnSheetItemClickListener listener, List<SheetItemBean> list) {
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        for (SheetItemBean item : list) {
            // All items share one listener, which tells them apart only by the which index.
            dialog.addSheetItem(item.getName(), item.getColor(), listener);
        }
        dialog.show();
    }

    /**
     * 请求权限：全部允许时 onGranted，否则 onDenied
     */
    public static void requestPermission(FragmentActivity activity, final PermissionListener permissionListener, String... permissions) {
        // request emits a single Boolean that is true only if every listed permission is granted;
        // RxPermissions needs a FragmentActivity because it works through an attached fragment.
        new RxPermissions(activity).request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            permissionListener.onGranted();
                        } else {
                            permissionListener.onDenied();
                        }
                    }
                });
    }

    /**
     * 图片地址的 PNG 格式：已是 .png 的原样返回，其他的加上 format=png 参数
     */
    public static String getPngUrl(String logoUrl) {
        // The check ignores case, so ".PNG" counts; a URL with a query such as "a.png?x=1" does
        // not end in ".png" and gets the parameter added.
        if (logoUrl.toLowerCase().endsWith(".png")) {
            return logoUrl;
        }
        return Uri.parse(logoUrl).buildUpon().appendQueryParameter("format", "png").build().toString();
    }

    /**
     * 把没有加入界面的 View 按其内容大小画成 Bitmap（地图标记用）
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets a view without a parent take its own desired size; layout then fixes
        // its bounds so draw has an area to paint.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A view that measures to zero width or height makes createBitmap throw
        // IllegalArgumentException; ARGB_8888 keeps transparency around the drawn content.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 加载网络图片到（圆角）ImageView
     */
    public static void loadRoundImg(Context context, String url, ImageView imageView) {
        // Glide ties the load to the lifecycle of context when that is an Activity or Fragment and
        // clears it when that lifecycle ends.
        Glide.with(context).load(url).into(imageView);
    }
}
