/*
 * Holds ids of mipmap resources grouped by base name, each with _background and _foreground
 * companions that have their own ids, resolved through Resources drawable lookups.
 */
package com.motorola.moto_features_library;

public final class R$mipmap {
    /**
     * Each group takes three consecutive ids, here 0x7f100000 to 0x7f100002, but gaps can lie
     * between groups, so ids cannot be computed from one another.
     */
    public static int balls = 0x7f100000;
    public static int balls_background = 0x7f100001;
    public static int balls_foreground = 0x7f100002;
    public static int golf_adventures = 0x7f10000b;
    public static int golf_adventures_background = 0x7f10000c;
    public static int golf_adventures_foreground = 0x7f10000d;
    public static int more_games = 0x7f10001e;
    public static int more_games_background = 0x7f10001f;
    public static int more_games_foreground = 0x7f100020;
    public static int scooter_xtreme = 0x7f10002c;
    public static int scooter_xtreme_background = 0x7f10002d;
    public static int scooter_xtreme_foreground = 0x7f10002e;
    public static int stack_bounce = 0x7f10002f;
    public static int stack_bounce_background = 0x7f100030;
    public static int stack_bounce_foreground = 0x7f100031;
    public static int tiger_run = 0x7f100032;
    public static int tiger_run_background = 0x7f100033;
    public static int tiger_run_foreground = 0x7f100034;

    private R$mipmap() {
    }
}
