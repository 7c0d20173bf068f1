package unnamed;

/** Asks home to show the game list and fetch the recommendation again. */
public class RefreshHomeEvent {
}
