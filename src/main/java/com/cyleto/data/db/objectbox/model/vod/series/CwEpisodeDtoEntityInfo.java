package com.cyleto.data.db.objectbox.model.vod.series;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * The metadata of {@link CwEpisodeDto} that the season's relation names: ObjectBox's own (CwEpisodeDto_).
 */
public final class CwEpisodeDtoEntityInfo {
  public final static EntityInfo<CwEpisodeDto> INSTANCE = CwEpisodeDto_.__INSTANCE;

  public final static Property<CwEpisodeDto> seasonDtoId = CwEpisodeDto_.seasonDtoId;
}
