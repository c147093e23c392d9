/*
 * Describes the CwSeasonDto entity to ObjectBox: three properties with their model ids, entity id
 * 4, the cursor factory, the id getter and two relations. Static fields are set in declaration
 * order. INSTANCE therefore exists before any Property that points at it, property() hands out
 * ordinals 0 and 1 from a shared counter, and allProperties is filled only after every property it
 * lists. One relation ties a season to its series through seriesDtoId, and the other ties it to
 * many episodes through each episode's seasonDtoId.
 */
package com.cyleto.data.db.objectbox.model.vod.series;

import io.objectbox.Property;

import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.ToOne;

/**
 * Entity metadata for {@link CwSeasonDto}: its properties, relations, cursor factory and id getter.
 */
public final class CwSeasonDtoEntityInfo implements io.objectbox.EntityInfo<CwSeasonDto> {

  public static final CwSeasonDtoCursor.Factory cursorFactory = new CwSeasonDtoCursor.Factory();
  public final static CwSeasonDtoIdGetter idGetter = new CwSeasonDtoIdGetter();
  /**
   * Must stay above the property fields, because they pass INSTANCE during class initialization
   * and a field declared below it would still be null at that point.
   */
  public final static CwSeasonDtoEntityInfo INSTANCE = new CwSeasonDtoEntityInfo();

  /** Position of the next property made by property(), in allProperties' order. */
  private static int ordinal;

  /** The id property (dbId). */
  private static Property<CwSeasonDto> property(CwSeasonDtoEntityInfo info, int id) {
    return new Property<CwSeasonDto>(info, ordinal++, id, long.class, "dbId", true, "dbId");
  }

  /** The property [name] with model id [id]; its position follows the declaration order, its type is the field's. */
  private static Property<CwSeasonDto> property(CwSeasonDtoEntityInfo info, int id, String name) {
    try {
      // The type is read by reflection from the declared field, so a name that no longer matches a
      // field throws IllegalStateException during class initialization, which the JVM reports as
      // ExceptionInInitializerError.
      return new Property<CwSeasonDto>(info, ordinal++, id, CwSeasonDto.class.getDeclaredField(name).getType(), name);
    } catch (NoSuchFieldException e) {
      throw new IllegalStateException(e);
    }
  }

  private final static Property<CwSeasonDto> __ID_PROPERTY = property(
            INSTANCE,1);

  public final static Property<CwSeasonDto> seasonNumber = property(
            INSTANCE,
            2, "seasonNumber");

  /**
   * Built directly with ordinal 2 written out, so it does not advance the counter, and 2 must stay
   * its index in allProperties, after dbId (0) and seasonNumber (1).
   */
  public final static Property<CwSeasonDto> seriesDtoId = new Property<CwSeasonDto>(
            INSTANCE,
            2,3, long.class,
            "seriesDtoId",true);

  @Override
  public String getEntityName() {
    return "CwSeasonDto";
  }

  @Override
  public Property<CwSeasonDto>[] getAllProperties() {
    return allProperties;
  }

  @Override
  public io.objectbox.internal.IdGetter<CwSeasonDto> getIdGetter() {
    return idGetter;
  }

  @Override
  public int getEntityId() {
    return 4;
  }

  @Override
  public Class<CwSeasonDto> getEntityClass() {
    return CwSeasonDto.class;
  }

  @Override
  public Property<CwSeasonDto> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getDbName() {
    return "CwSeasonDto";
  }

  @Override
  public io.objectbox.internal.CursorFactory<CwSeasonDto> getCursorFactory() {
    return cursorFactory;
  }

  public final static Property<CwSeasonDto>[] allProperties = new Property[]{
         __ID_PROPERTY,
         seasonNumber,
         seriesDtoId
  };

  public static final class CwSeasonDtoIdGetter implements io.objectbox.internal.IdGetter<CwSeasonDto> {
    @Override
    public long getId(CwSeasonDto object) {
      return object.getDbId();
    }
  }

  /**
   * To-one link from a season to its series, stored in seriesDtoId and reached through the
   * season's seriesDto field.
   */
  public final static io.objectbox.relation.RelationInfo<CwSeasonDto, CwSeriesDto> seriesDto = new io.objectbox.relation.RelationInfo<CwSeasonDto, CwSeriesDto>(
        INSTANCE,
        CwSeriesDtoEntityInfo.INSTANCE,
          seriesDtoId,
          new ToOneGetter() {
            @Override
            public ToOne getToOne(Object object) {
              return ((CwSeasonDto) object).seriesDto;
            }
          });

  /**
   * To-many link whose target episodes are found by their seasonDtoId; the second getter returns
   * the episode-side to-one that points back at this season.
   */
  public final static io.objectbox.relation.RelationInfo<CwSeasonDto, CwEpisodeDto> episodeDtoList = new io.objectbox.relation.RelationInfo<CwSeasonDto, CwEpisodeDto>(
        INSTANCE,
        CwEpisodeDtoEntityInfo.INSTANCE,
        new io.objectbox.internal.ToManyGetter<CwSeasonDto>(){
          @Override
          public java.util.List getToMany(CwSeasonDto object) {
            return object.episodeDtoList;
          }
        },
          CwEpisodeDtoEntityInfo.seasonDtoId,
          new ToOneGetter() {
            @Override
            public ToOne getToOne(Object object) {
              return ((CwEpisodeDto) object).seasonDto;
            }
          });
}
