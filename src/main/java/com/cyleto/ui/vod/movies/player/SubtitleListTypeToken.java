package com.cyleto.ui.vod.movies.player;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import subtitles.Subtitle;

// Carries the generic list type for JSON parsing of the subtitles
public final class SubtitleListTypeToken extends TypeToken<List<? extends Subtitle>> {

}
