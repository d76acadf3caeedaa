/*
 * Starts the application process and wires its shared services in one fixed order inside onCreate.
 * It sets up the fragment framework, checks the native sign key, builds the Valleria client, then
 * builds ProductCenter and ProMemberHandler on top of it, registering each with the service
 * center. It then opens the greenDAO database and registers the ad agents. The getters hand these
 * objects to the rest of the app, so they are valid only after onCreate returns. The class also
 * listens for membership changes so it can remove the banner ad once a pro service is active.
 */
package cn.valleria.identity;

import cn.valleria.base.AppModule;
import cn.valleria.greendao.gen.DaoMaster;
import cn.valleria.greendao.gen.DaoSession;
import cn.valleria.identity.jni.IdentityNative;
import cn.valleria.identity.model.base.ProductConfig;
import cn.valleria.identity.model.db.IdentityDatabaseHelper;
import cn.valleria.identity.model.handler.AreaTableLoader;
import cn.valleria.kkcore.ad.AdAgentFactory;
import cn.valleria.kkcore.ad.KKBannerAd;
import cn.valleria.kkcore.ad.KKSplashActivity;
import cn.valleria.kkcore.ad.gdt.GdtAgentCreator;
import cn.valleria.kkcore.ad.xm.XmAgentCreator;
import cn.valleria.kkcore.app.KKBaseApplication;
import cn.valleria.kkcore.app.KKServiceCenter;
import cn.valleria.kkcore.ca.Valleria;
import cn.valleria.member.ProMember;
import cn.valleria.member.ProMemberHandler;
import cn.valleria.member.ProductCenter;
import cn.valleria.member.ProductService;

import java.util.List;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class MainApplication extends KKBaseApplication implements ProMemberHandler.ProMemberHandlerListener {

    /**
     * Starts as true and is set to false only when the native sign key comes back as "error".
     */
    private boolean isApkSignSuccess = true;

    @Override
    public void onCreate() {
        super.onCreate();

        // Fragment stack tracing is off, and any exception the fragment framework reports is
        // swallowed by the empty handler.
        Fragmentation.builder()
                .stackViewMode(Fragmentation.NONE)
                .debug(BuildConfig.DEBUG)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        // exceptions are ignored
                    }
                })
                .install();

        String soKey = IdentityNative.getSignKey(this);
        // The "error" comparison ignores case. Any other value counts as success, and the same
        // soKey string is appended to the HTTP sign key below.
        if ("error".equalsIgnoreCase(soKey)) {
            isApkSignSuccess = false;
        }

        KKServiceCenter serviceCenter = getServiceCenter();

        // Valleria has to exist before the sign key is set, the report is sent and its Retrofit
        // instance is used for ProductService.
        valleria = new Valleria.Builder(this).build();
        serviceCenter.registerService("SERVICE_KEY_VALLERIA", valleria);

        // set http signKey
        String key = "HTTP_SIGN_KEY_PREFIX" + getString(R.string.http_sign_key) + soKey;
        valleria.setHttpSignKey(key);
        valleria.report();

        // ProductService is created from Valleria's Retrofit instance, so the product calls share
        // that client's configuration, including the sign key set just above.
        ProductService ps = valleria.getRetrofit().create(ProductService.class);
        productCenter = ProductCenter.createProductCenter(this, ps);
        serviceCenter.registerService("KK_SERVICE_KEY_ProductCenter", productCenter);

        List<String> productNoList = ProductConfig.getProductNoList();
        // The cached products are loaded for the configured product numbers before any network
        // refresh.
        productCenter.loadProductsFromCache(productNoList);

        memberHandler = ProMemberHandler.createHandler(this);
        // The listener is attached right after creation, so didMemberUpdated can rely on
        // memberHandler being non-null.
        memberHandler.setListener(this);
        serviceCenter.registerService("KK_SERVICE_KEY_ProMemberHandler", memberHandler);

        // greendao
        databaseHelper = new IdentityDatabaseHelper(this);
        // Opens the database on the main thread during startup. daoSession is non-null only after
        // this point, and getAreaTableLoader depends on it.
        daoMaster = new DaoMaster(databaseHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();

        // app module load
        if ("".equals(BuildConfig.FLAVOR)) {
            try {
                // The module class is looked up by name. If it is absent, the
                // ClassNotFoundException is ignored. Instantiation or access failures are only
                // printed.
                Class<?> clz = Class.forName("cn.valleria.module.xm.XmAppModule");
                AppModule am = (AppModule) clz.newInstance();
                am.onAppCreate(this);
            } catch (ClassNotFoundException e) {
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // 初始化广告数据
        AdAgentFactory factory = getAdAgentFactory();
        factory.registerAgentCreator("gdt", new GdtAgentCreator());
        String xmAppId = factory.getAdSettings().getXmAppId();
        // The keys registered here, "gdt" and "xm", are the same keys used as the splash and
        // banner defaults below. A default key without a registered creator would have no agent to
        // resolve to.
        factory.registerAgentCreator("xm", new XmAgentCreator(this, xmAppId));
        KKSplashActivity.sMainActivityClass =  MainActivity.class;
        KKSplashActivity.sDefaultSplashAgentKey = "gdt";
        KKBannerAd.DEFAULT_AGENT_KEY = "xm";
    }

    // ==========================
    // ApkSignVerfiy
    // ==========================
    public boolean isApkSignSuccess() {
        return isApkSignSuccess;
    }

    // ==========================
    // Valleria
    // ==========================
    private Valleria valleria;

    public Valleria getValleria() {
        return valleria;
    }

    // ==========================
    // valleria.identity
    // ==========================
    private IdentityDatabaseHelper databaseHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private AreaTableLoader areaTableLoader;

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Creates the loader lazily on first call. It needs daoSession, so it must not be called
     * before onCreate has opened the database.
     */
    public AreaTableLoader getAreaTableLoader() {
        if (areaTableLoader == null) {
            areaTableLoader = new AreaTableLoader(daoSession.getAreaDao());
        }
        return areaTableLoader;
    }

    // ==========================
    // Product
    // ==========================
    private ProductCenter productCenter;

    // ==========================
    // ProMember
    // ==========================
    private ProMemberHandler memberHandler;

    @Override
    public boolean isPro() {
        // Until onCreate creates memberHandler, this falls back to the base class answer.
        return memberHandler != null ? memberHandler.hasProService() : super.isPro();
    }

    @Override
    public void didMemberUpdated(ProMember member) {
        KKBannerAd bannerAd = getBannerAd();
        // The banner is removed only when one exists and the updated membership has a pro service.
        // A member without one leaves the banner in place.
        if (bannerAd != null && memberHandler.hasProService()) {
            bannerAd.removeBanner();
        }
    }
}
