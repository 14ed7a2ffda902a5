package com.lanrirel.littleborrowmc;

/**
 * 引导页. Only SplashActivity.goGuide() names it, and nothing calls that.
 */
public class GuideActivity extends BaseActivity {
}
