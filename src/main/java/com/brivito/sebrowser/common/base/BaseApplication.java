/*
 * Sets up process-wide state when the app starts. attachBaseContext installs MultiDex first;
 * onCreate then stores the static context and instance, initializes preferences, utilities, the
 * HTTP helper and the LitePal database, seeds the default home tiles, and configures the load-more
 * view, the analytics and X5 SDKs, and the skin manager. The order matters: HnPrefUtils must be
 * ready before initDatabase and initMySdk read flags, and LitePal must be initialized before
 * initDatabase queries it. If the night-theme flag is set, night mode is forced for the whole app.
 */
package com.brivito.sebrowser.common.base;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import com.brivito.sebrowser.common.bean.HomeTagBean;
import com.brivito.sebrowser.common.util.HnPrefUtils;
import com.brivito.sebrowser.common.util.ScreenUtils;
import com.brivito.sebrowser.common.util.Utils;
import com.brivito.sebrowser.global.NetConstant;
import com.brivito.sebrowser.net.RxhttpUtil;
import com.brivito.sebrowser.widget.CustomLoadMoreView;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

import org.litepal.LitePal;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.app.SkinConstraintViewInflater;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    /**
     * Filled in onCreate, so getContext returns null until the application has been created.
     */
    private static Context mContext;
    public static String TOKEN = "";
    /**
     * Screen width in dp, measured once at startup.
     */
    public static float systemDp;
    /**
     * Guards the full SDK setup in initMySdk so it runs at most once per process.
     */
    public boolean isInitSdk = false;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        instance = this;
        systemDp = ScreenUtils.getScreenWidthDp(this);

        AutoSizeConfig.getInstance().setCustomFragment(true);
        // Must come before initDatabase and initMySdk, which both read stored flags.
        HnPrefUtils.init(this);
        Utils.init(this);
        initRxhttp();
        LitePal.initialize(this);
        initDatabase();
        LoadMoreModuleConfig.setDefLoadMoreView(new CustomLoadMoreView());
        //umeng分析启动优化
        initMySdk();

        //皮肤包初始化

        SkinCompatManager.withoutActivity(this)
                .addInflater(new SkinAppCompatViewInflater())           // 基础控件换肤初始化
                .addInflater(new SkinConstraintViewInflater())
                .setSkinStatusBarColorEnable(false)
                .setSkinWindowBackgroundEnable(false)
                .loadSkin();
        // Night mode is only forced on; when the flag is off, the default night mode is left
        // unchanged.
        if (NetConstant.INSTANCE.isNightTheme()) {
            //暗黑模式
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        }
    }

    /**
     * Seeds three site shortcuts and a favorites tile once, tracked by a preference flag. The flag
     * is written only after saveAll returns, so an interrupted first run seeds again.
     */
    private void initDatabase() {
        if (!HnPrefUtils.getBoolean("initDatabase", false)) {
            List<HomeTagBean> homeTagBeans = new ArrayList<HomeTagBean>();
            homeTagBeans.add(new HomeTagBean("https://weibo.com/", "新浪微博", ""));
            homeTagBeans.add(new HomeTagBean("https://www.baidu.com/", "百度", ""));
            homeTagBeans.add(new HomeTagBean("https://www.taobao.com/", "淘宝", ""));
            homeTagBeans.add(new HomeTagBean("", "收藏", "icon_home_collect"));
            LitePal.saveAll(homeTagBeans);
            HnPrefUtils.setBoolean("initDatabase", true);
        }
        // This check runs on every launch, independent of the seed flag, so the private-files tile
        // is inserted whenever no row with an empty url and that title exists.
        HomeTagBean homeTagBean = LitePal.where("url = '' and title='私人文件'").findFirst(HomeTagBean.class);
        if (homeTagBean == null) {
            new HomeTagBean("", "私人文件", "icon_home_prifile").save();
        }


    }

    private void initRxhttp() {
        RxhttpUtil.INSTANCE.init();
    }

    public static BaseApplication getApplication() {
        return instance;
    }

    /**
     * While the first-login flag is true (also when it is absent), only pre-initialization runs.
     * Once it is false, the first call does the full analytics and X5 setup and sets isInitSdk, so
     * later calls do nothing.
     */
    public void initMySdk() {
        if ((Boolean) HnPrefUtils.getSysConfig(this, "USER_IS_FIRST_LOGIN", true)) {
            //首次启动时只做预初始化
            UMConfigure.preInit(mContext, "YOUR_UMENG_APPKEY", "op");
        } else if (!isInitSdk) {
            //初始化umeng
            UMConfigure.init(mContext, "YOUR_UMENG_APPKEY"
                    , "op", UMConfigure.DEVICE_TYPE_PHONE, "");
            UMConfigure.setLogEnabled(false);//设置参数，关闭友盟log
            //x5内核设置
            HashMap<String, Object> map = new HashMap();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            QbSdk.initTbsSettings(map);
            isInitSdk = true;
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before onCreate, so classes from secondary dex files are loadable
        // during application setup.
        MultiDex.install(this);
    }
}
