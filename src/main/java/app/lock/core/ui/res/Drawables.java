package app.lock.core.ui.res;

import com.nljandroidcm.ezcmctswifi.R;

/** The pop-ups' pictures: level drop, power connected, power unplugged. */
public final class Drawables {
    public static final int open__images_pop_dlxj = R.drawable.open__images_pop_dlxj;
    public static final int open__images_pop_dyjr = R.drawable.open__images_pop_dyjr;
    public static final int open__images_pop_dybc = R.drawable.open__images_pop_dybc;

    private Drawables() {
    }
}
