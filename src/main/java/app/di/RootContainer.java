package app.di;

/** The container that holds every dependency; its owner hands it to each DependencyContainer. */
public interface RootContainer extends Container {
}
