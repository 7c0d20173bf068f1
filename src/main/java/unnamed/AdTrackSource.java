package unnamed;

/**
 * The name the game's and the controllers' code use for an ad worker's params (AdListener): the
 * banner container, scene, extra params and load options of one position.
 */
public class AdTrackSource extends AdListener {
}
