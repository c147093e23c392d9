package com.cyleto.data.db.objectbox.model.vod.series;

import cf.f_2;

import ef.g_2;

import io.objectbox.relation.ToOne;

/**
 * Entity metadata for {@link CwSeasonDto}: its properties, relations, cursor factory and id getter.
 */
public final class CwSeasonDtoEntityInfo implements cf.c_2<CwSeasonDto> {

  public static final CwSeasonDtoCursor.Factory cursorFactory = new CwSeasonDtoCursor.Factory();
  public final static CwSeasonDtoIdGetter idGetter = new CwSeasonDtoIdGetter();
  /**
   * INSTANCE must stay declared before the property and relation fields: static fields initialize
   * in textual order, so any field placed above it would be given a null INSTANCE.
   */
  public final static CwSeasonDtoEntityInfo INSTANCE = new CwSeasonDtoEntityInfo();

  private final static f_2<CwSeasonDto> __ID_PROPERTY = new f_2<CwSeasonDto>(
            INSTANCE,1);

  public final static f_2<CwSeasonDto> seasonNumber = new f_2<CwSeasonDto>(
            INSTANCE,
            2, "seasonNumber");

  public final static f_2<CwSeasonDto> seriesDtoId = new f_2<CwSeasonDto>(
            INSTANCE,
            2,3, long.class,
            "seriesDtoId",true);

  @Override
  public String t() {
    return "CwSeasonDto";
  }

  @Override
  public cf.f_2<CwSeasonDto>[] w() {
    return allProperties;
  }

  @Override
  public ef.b_2<CwSeasonDto> n() {
    return idGetter;
  }

  @Override
  public int v() {
    return 4;
  }

  @Override
  public Class<CwSeasonDto> x() {
    return CwSeasonDto.class;
  }

  @Override
  public String h() {
    return "CwSeasonDto";
  }

  @Override
  public ef.a_2<CwSeasonDto> m() {
    return cursorFactory;
  }

  /**
   * Declared below the properties so its elements are already set; moved above them, the array
   * would hold nulls.
   */
  public final static f_2<CwSeasonDto>[] allProperties = new f_2[]{
         __ID_PROPERTY,
         seasonNumber,
         seriesDtoId
  };

  public static final class CwSeasonDtoIdGetter implements ef.b_2<CwSeasonDto> {
    @Override
    public long a(CwSeasonDto object) {
      return object.getDbId();
    }
  }

  public final static if_.b_2<CwSeasonDto, CwSeriesDto> seriesDto = new if_.b_2<CwSeasonDto, CwSeriesDto>(
        INSTANCE,
        CwSeriesDtoEntityInfo.INSTANCE,
          seriesDtoId,
          new g_2() {
            @Override
            public ToOne g(Object object) {
              return ((CwSeasonDto) object).seriesDto;
            }
          });

  public final static if_.b_2<CwSeasonDto, CwEpisodeDto> episodeDtoList = new if_.b_2<CwSeasonDto, CwEpisodeDto>(
        INSTANCE,
        CwEpisodeDtoEntityInfo.INSTANCE,
        new ef.f_2<CwSeasonDto>(){},
          CwEpisodeDtoEntityInfo.seasonDtoId,
          new g_2() {
            // This callback receives the episode side, not the season, so the cast is to
            // CwEpisodeDto; in seriesDto above, it receives the season itself.
            @Override
            public ToOne g(Object object) {
              return ((CwEpisodeDto) object).seasonDto;
            }
          });
}
