package com.cyleto.data.db.objectbox.model.vod.series;

import cf.f_2;

import ef.g_2;

import io.objectbox.relation.ToOne;

/**
 * Entity metadata for {@link CwSeriesDto}: its properties, relations, cursor factory and id getter.
 */
public final class CwSeriesDtoEntityInfo implements cf.c_2<CwSeriesDto> {

  public static final CwSeriesDtoCursor.Factory cursorFactory = new CwSeriesDtoCursor.Factory();
  public final static CwSeriesDtoIdGetter idGetter = new CwSeriesDtoIdGetter();
  /**
   * Declared before every property and relation field below, which take INSTANCE while the class
   * initializes in textual order.
   */
  public final static CwSeriesDtoEntityInfo INSTANCE = new CwSeriesDtoEntityInfo();

  private final static f_2<CwSeriesDto> __ID_PROPERTY = new f_2<CwSeriesDto>(
            INSTANCE,1);

  public final static f_2<CwSeriesDto> season_ = new f_2<CwSeriesDto>(
            INSTANCE,
            15, "season");

  public final static f_2<CwSeriesDto> description = new f_2<CwSeriesDto>(
            INSTANCE,
            3, "description");

  public final static f_2<CwSeriesDto> favorite = new f_2<CwSeriesDto>(
            INSTANCE,
            4, "favorite");

  public final static f_2<CwSeriesDto> genre = new f_2<CwSeriesDto>(
            INSTANCE,
            5, "genre");

  public final static f_2<CwSeriesDto> id = new f_2<CwSeriesDto>(
            INSTANCE,
            6, "id");

  public final static f_2<CwSeriesDto> name = new f_2<CwSeriesDto>(
            INSTANCE,
            7, "name");

  public final static f_2<CwSeriesDto> cover = new f_2<CwSeriesDto>(
            INSTANCE,
            8, "cover");

  public final static f_2<CwSeriesDto> trailer = new f_2<CwSeriesDto>(
            INSTANCE,
            9, "trailer");

  public final static f_2<CwSeriesDto> poster = new f_2<CwSeriesDto>(
            INSTANCE,
            10, "poster");

  public final static f_2<CwSeriesDto> thumbnail = new f_2<CwSeriesDto>(
            INSTANCE,
            11, "thumbnail");

  public final static f_2<CwSeriesDto> lastWatchedTime = new f_2<CwSeriesDto>(
            INSTANCE,
            16, "lastWatchedTime");

  @Override
  public String t() {
    return "CwSeriesDto";
  }

  @Override
  public cf.f_2<CwSeriesDto>[] w() {
    return allProperties;
  }

  @Override
  public ef.b_2<CwSeriesDto> n() {
    return idGetter;
  }

  @Override
  public int v() {
    return 5;
  }

  @Override
  public Class<CwSeriesDto> x() {
    return CwSeriesDto.class;
  }

  @Override
  public String h() {
    return "CwSeriesDto";
  }

  @Override
  public ef.a_2<CwSeriesDto> m() {
    return cursorFactory;
  }

  /**
   * Lists the id property first, then the rest in field order; it must stay below them so no
   * element is read before it is set.
   */
  public final static f_2<CwSeriesDto>[] allProperties = new f_2[]{
         __ID_PROPERTY,
         season_,
         description,
         favorite,
         genre,
         id,
         name,
         cover,
         trailer,
         poster,
         thumbnail,
         lastWatchedTime
  };

  public static final class CwSeriesDtoIdGetter implements ef.b_2<CwSeriesDto> {
    /**
     * The id comes from getDbId(), not from the id property above, which is a separate stored
     * field.
     */
    @Override
    public long a(CwSeriesDto object) {
      return object.getDbId();
    }
  }

  /**
   * Reaches seasons through CwSeasonDtoEntityInfo.seriesDtoId, the same link that
   * CwSeasonDtoEntityInfo.seriesDto uses, so both sides of the series-season tie share one field.
   */
  public final static if_.b_2<CwSeriesDto, CwSeasonDto> season_Relation = new if_.b_2<CwSeriesDto, CwSeasonDto>(
        INSTANCE,
        CwSeasonDtoEntityInfo.INSTANCE,
          new ef.f_2<CwSeriesDto>(){},
          CwSeasonDtoEntityInfo.seriesDtoId,
          new g_2() {
            // Receives a season, not a series; the ToOne returned is that season's seriesDto.
            @Override
            public ToOne g(Object object) {
              return ((CwSeasonDto) object).seriesDto;
            }
          });
}
