/*
 * Stand-in for Realm, which is served but needs Android's native library and its own bytecode
 * transformer, neither of which runs on this JVM. One in-memory store per process, with the
 * semantics the app relies on: inserting an unmanaged object stores a copy whose RealmObject and
 * RealmList children become rows of their own classes; a class with a @PrimaryKey replaces the row
 * with the same key, one without adds a row; rows read back are the stored objects, so changing one
 * changes the store and inserting it again changes nothing; copyFromRealm gives detached deep
 * copies. Transactions run at once on the calling thread.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static final Realm DEFAULT = new Realm();

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    /** The in-memory store holds no native resources, so there is nothing to release. */
    public void close() {
    }

    public synchronized void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        try {
            executeTransaction(transaction);
        } catch (Throwable error) {
            onError.onError(error);
            return;
        }
        onSuccess.onSuccess();
    }

    public synchronized void insertOrUpdate(RealmObject object) {
        store(object);
    }

    public synchronized void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            store(object);
        }
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    public synchronized <E extends RealmObject> E copyFromRealm(E object) {
        return (E) copy(object, false);
    }

    public synchronized <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> clazz) {
        return new ArrayList<>((List<E>) table(clazz));
    }

    synchronized void delete(Collection<?> rows) {
        for (Object row : rows) {
            table(row.getClass()).removeIf(stored -> stored == row);
        }
    }

    private List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private Object store(Object object) {
        List<Object> table = table(object.getClass());
        for (Object stored : table) {
            if (stored == object) {
                return object;
            }
        }
        Object row = copy(object, true);
        for (Field field : fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                for (int i = 0; i < table.size(); i++) {
                    if (Objects.equals(get(field, table.get(i)), get(field, row))) {
                        table.set(i, row);
                        return row;
                    }
                }
            }
        }
        table.add(row);
        return row;
    }

    /** A new object of the same class; children are stored as rows, or copied when detaching. */
    private Object copy(Object object, boolean storeChildren) {
        try {
            Object copy = object.getClass().getDeclaredConstructor().newInstance();
            for (Field field : fields(object.getClass())) {
                field.set(copy, child(field.get(object), storeChildren));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + object.getClass(), e);
        }
    }

    private Object child(Object value, boolean storeChildren) {
        if (value instanceof RealmObject) {
            return storeChildren ? store(value) : copy(value, false);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(child(element, storeChildren));
            }
            return list;
        }
        return value;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
