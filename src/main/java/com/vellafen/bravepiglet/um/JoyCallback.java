package com.vellafen.bravepiglet.um;

/**
 * The game's side of a charge: the plug-in reports each result here. Tag 1 is paid, 0 is failed
 * or cancelled; sign is the order's no followed by its price.
 */
public interface JoyCallback {
    void over(int tag, String sign);
}
