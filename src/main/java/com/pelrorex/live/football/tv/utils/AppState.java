package com.pelrorex.live.football.tv.utils;

import com.pelrorex.live.football.tv.models.AdGroup;
import com.pelrorex.live.football.tv.models.Category;
import com.pelrorex.live.football.tv.models.Channel;
import com.pelrorex.live.football.tv.models.ConfigEntry;

import java.util.List;

/**
 * State shared by the screens for the running app: the tab shown, the remote data and ad flags.
 */
public class AppState {
    public static String currentTab = "";
    public static String currentSubTab = "";
    public static String currentScreen = "";
    public static String streamingData;
    public static boolean adLoaded;
    public static boolean adsBlocked;
    public static boolean resetRequested;
    public static List<ConfigEntry> configEntries;
    public static List<Channel> channels;
    public static List<Category> categories;
    public static List<AdGroup> adGroups;
}
