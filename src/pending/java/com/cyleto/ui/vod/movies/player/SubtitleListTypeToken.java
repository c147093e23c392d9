package com.cyleto.ui.vod.movies.player;

import java.util.List;

import s7.a_2;

import subtitles.Subtitle;

// Carries the generic list type for JSON parsing of the subtitles
public final class SubtitleListTypeToken extends a_2<List<? extends Subtitle>> {

}
