/**
 * After a renderer is made: builds, for it, the sprites of the hint groups of the sprite archive
 * (the group ids CacheHolderC.loadHintConfigs looks up) that the drawing code reads.
 */
public class RendererSetup {

	/**
	 * Sets each sprite array from its group, as sprites of renderer: skull icons (headicons_pk),
	 * hint head icons, minimap markers, the mouse cross, minimap dots, the name icons the
	 * loader then hands to ReplyCode.initObjectArrays, the map-edge hint arrows and the minimap
	 * flags. The prayer head icons are the player's head icons GameAssets.sprites is read for;
	 * IconSprites keeps them too, for the release.
	 */
	static void prepare(RenderSettings renderer, ArchiveStore archive, short unused) {
		// The group ids are read when this runs, so they must already hold the groups that
		// loadHintConfigs looked up. A null result overwrites any sprites set earlier.
		SpriteStore.sprites = loadSprites(renderer, archive, CacheHolderC.headiconsPkConfig * -336773991);
		// Both holders get the same array object.
		GameAssets.sprites = IconSprites.sprites = loadSprites(renderer, archive, NewsFetcher.fetchCountA * -117860973);
		ActorKind.sprites = loadSprites(renderer, archive, ToggleAction.lastSongId * 65676813);
		AudioMixer.sprites = loadSprites(renderer, archive, StyledProgressBar.activeSprites * -223886147);
		CacheHolderC.crossSprites = loadSprites(renderer, archive, CacheHolderC.crossConfig * -1285557947);
		CacheHolderK.dotSprites = LoaderContext.sprites = loadSprites(renderer, archive, MapDots.spanCounter * -1777571891);
		CacheHolderC.preloadEntries = loadSprites(renderer, archive, NameIcons.cachedIndexA * 1443603699);
		RotatableSpriteHolder.rotatableSprites = loadSprites(renderer, archive, CacheHolderC.mapedgeConfig * -1930624091);
		ArrowSpriteHolder.arrows = loadSprites(renderer, archive, CacheHolderC.mapflagConfig * 408080371);
		// Only the first frame of the compass group is used.
		Sprite[] compass = loadSprites(renderer, archive, Panel.defaultId * 1390994005);
		MinimapSprites.compass = compass == null ? null : compass[0];
	}

	/** Every frame of the group's one file as a sprite of renderer; null while the group cannot be had. */
	static Sprite[] loadSprites(RenderSettings renderer, ArchiveStore archive, int groupId) {
		// Returns one sprite per image, in the same order as the images.
		IndexedImage[] images = SpriteLoader.toImages(SpriteLoader.loadSprites(archive, groupId));
		if (images == null) {
			return null;
		}
		Sprite[] sprites = new Sprite[images.length];
		for (int i = 0; i < images.length; i++) {
			sprites[i] = renderer.createModelImage(images[i], true);
		}
		return sprites;
	}
}
