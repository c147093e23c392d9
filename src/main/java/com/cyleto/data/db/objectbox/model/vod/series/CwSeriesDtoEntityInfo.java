/*
 * Describes the CwSeriesDto entity to ObjectBox: twelve properties, entity id 5, the cursor
 * factory, the id getter and a to-many link to its seasons. Each property takes its ordinal from a
 * shared counter in declaration order, so dbId is 0, season_ is 1 and lastWatchedTime is 11. The
 * model ids are fixed numbers that do not follow that order. The seasons link is the reverse side
 * of CwSeasonDtoEntityInfo.seriesDto and uses the same seriesDtoId property.
 */
package com.cyleto.data.db.objectbox.model.vod.series;

import io.objectbox.Property;

import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.ToOne;

/**
 * Entity metadata for {@link CwSeriesDto}: its properties, relations, cursor factory and id getter.
 */
public final class CwSeriesDtoEntityInfo implements io.objectbox.EntityInfo<CwSeriesDto> {

  public static final CwSeriesDtoCursor.Factory cursorFactory = new CwSeriesDtoCursor.Factory();
  public final static CwSeriesDtoIdGetter idGetter = new CwSeriesDtoIdGetter();
  /**
   * Declared before the property fields, which pass it in during class initialization.
   */
  public final static CwSeriesDtoEntityInfo INSTANCE = new CwSeriesDtoEntityInfo();

  /** Position of the next property made by property(), in allProperties' order. */
  private static int ordinal;

  /** The id property (dbId). */
  private static Property<CwSeriesDto> property(CwSeriesDtoEntityInfo info, int id) {
    return new Property<CwSeriesDto>(info, ordinal++, id, long.class, "dbId", true, "dbId");
  }

  /** The property [name] with model id [id]; its position follows the declaration order, its type is the field's. */
  private static Property<CwSeriesDto> property(CwSeriesDtoEntityInfo info, int id, String name) {
    try {
      // The field type comes from reflection on CwSeriesDto, so each name passed in must match a
      // declared field exactly, or class loading fails through the IllegalStateException below.
      return new Property<CwSeriesDto>(info, ordinal++, id, CwSeriesDto.class.getDeclaredField(name).getType(), name);
    } catch (NoSuchFieldException e) {
      throw new IllegalStateException(e);
    }
  }

  private final static Property<CwSeriesDto> __ID_PROPERTY = property(
            INSTANCE,1);

  /**
   * Model id 15 but ordinal 1, because the ordinal comes from position rather than from the id;
   * moving this declaration would shift its ordinal and every ordinal after it.
   */
  public final static Property<CwSeriesDto> season_ = property(
            INSTANCE,
            15, "season");

  public final static Property<CwSeriesDto> description = property(
            INSTANCE,
            3, "description");

  public final static Property<CwSeriesDto> favorite = property(
            INSTANCE,
            4, "favorite");

  public final static Property<CwSeriesDto> genre = property(
            INSTANCE,
            5, "genre");

  public final static Property<CwSeriesDto> id = property(
            INSTANCE,
            6, "id");

  public final static Property<CwSeriesDto> name = property(
            INSTANCE,
            7, "name");

  public final static Property<CwSeriesDto> cover = property(
            INSTANCE,
            8, "cover");

  public final static Property<CwSeriesDto> trailer = property(
            INSTANCE,
            9, "trailer");

  public final static Property<CwSeriesDto> poster = property(
            INSTANCE,
            10, "poster");

  public final static Property<CwSeriesDto> thumbnail = property(
            INSTANCE,
            11, "thumbnail");

  public final static Property<CwSeriesDto> lastWatchedTime = property(
            INSTANCE,
            16, "lastWatchedTime");

  @Override
  public String getEntityName() {
    return "CwSeriesDto";
  }

  @Override
  public Property<CwSeriesDto>[] getAllProperties() {
    return allProperties;
  }

  @Override
  public io.objectbox.internal.IdGetter<CwSeriesDto> getIdGetter() {
    return idGetter;
  }

  @Override
  public int getEntityId() {
    return 5;
  }

  @Override
  public Class<CwSeriesDto> getEntityClass() {
    return CwSeriesDto.class;
  }

  @Override
  public Property<CwSeriesDto> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getDbName() {
    return "CwSeriesDto";
  }

  @Override
  public io.objectbox.internal.CursorFactory<CwSeriesDto> getCursorFactory() {
    return cursorFactory;
  }

  /**
   * Must list the properties in the same order they are declared above, so that each one's index
   * equals the ordinal it was given.
   */
  public final static Property<CwSeriesDto>[] allProperties = new Property[]{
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

  public static final class CwSeriesDtoIdGetter implements io.objectbox.internal.IdGetter<CwSeriesDto> {
    @Override
    public long getId(CwSeriesDto object) {
      return object.getDbId();
    }
  }

  /**
   * Each series finds its seasons through the season's seriesDtoId. The two EntityInfo classes
   * read each other's static fields, and this works in either load order because INSTANCE and
   * seriesDtoId are assigned before the relation fields that read them.
   */
  public final static io.objectbox.relation.RelationInfo<CwSeriesDto, CwSeasonDto> season_Relation = new io.objectbox.relation.RelationInfo<CwSeriesDto, CwSeasonDto>(
        INSTANCE,
        CwSeasonDtoEntityInfo.INSTANCE,
          new io.objectbox.internal.ToManyGetter<CwSeriesDto>(){
            @Override
            public java.util.List getToMany(CwSeriesDto object) {
              return object.seasons;
            }
          },
          CwSeasonDtoEntityInfo.seriesDtoId,
          new ToOneGetter() {
            @Override
            public ToOne getToOne(Object object) {
              return ((CwSeasonDto) object).seriesDto;
            }
          });
}
