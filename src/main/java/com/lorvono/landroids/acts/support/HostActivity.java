package com.lorvono.landroids.acts.support;

/** The fragment-hosting activity base (androidx FragmentActivity's role, which AppCompatActivity already has). */
public class HostActivity extends BaseActivity {
}
