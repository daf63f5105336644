package com.pelvatix.widght;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The players' playback engine. It was ExoPlayer-based; ExoPlayer is not available here, so it
 * plays through Android's MediaPlayer (JiaoZi's JZMediaSystem).
 */
public class JZMediaExo extends JZMediaSystem {

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
