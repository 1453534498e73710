package com.talretia.game.mpsdk.base;

/**
 * The game's launch parameters given to init; no option is read.
 */
public class LaunchOptions {
}
