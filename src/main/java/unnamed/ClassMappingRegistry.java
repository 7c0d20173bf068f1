/*
 * Binds each service interface to its implementation class in ServiceLocator, keyed by the
 * interface's canonical name; registerAll makes four such bindings in a fixed order.
 */
package unnamed;

/**
 * 类批量注册器
 */
public class ClassMappingRegistry {

    /**
     * 注册所有服务接口与其实现类
     */
    public static void registerAll() {
        register(CoreService.class, CoreServiceImpl.class);
        register(AdProvider.class, AdProviderImpl.class);
        register(CommonService.class, CommonServiceImpl.class);
        register(UserService.class, UserServiceImpl.class);
    }

    /**
     * 类注册方法
     * @param key 接口类，以其规范类名作为注册的 Key
     * @param value 实现类
     */
    private static void register(Class<?> key, Class<?> value) {
        String keyClass = key.getCanonicalName();
        String valueClass = value.getCanonicalName();
        // The implementation is bound as a Class object, while the key is only the interface's
        // name string.
        ServiceLocator.bind(keyClass, value);
    }
}
