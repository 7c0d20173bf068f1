/*
 * registerAll binds five service interfaces to their implementation classes in ServiceLocator,
 * each keyed by the interface's canonical name.
 */
package unnamed;

public class ClassMappingRegistry2 {

  public static void registerAll() {
    registerMapping(CoreService.class, CoreServiceImpl.class);
    registerMapping(UserService.class, UserServiceImpl.class);
    registerMapping(AccountService.class, AccountServiceImpl.class);
    registerMapping(ConfigService.class, ConfigServiceImpl.class);
    registerMapping(AppService.class, AppServiceImpl.class);
  }

  private static void registerMapping(Class<?> services, Class<?> impl) {
    String serviceName = services.getCanonicalName();
    impl.getCanonicalName();
    ServiceLocator.register(serviceName, impl);
  }
}
