package org.ng.exocharts.desktop.service_layer.entity;

import java.util.List;
import java.util.Optional;

import org.jdbi.v3.sqlobject.config.RegisterFieldMapper;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindFields;
import org.jdbi.v3.sqlobject.statement.GetGeneratedKeys;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

public interface UserRepository {
	/**
	 * Inlined into every statement below at compile time, so renaming it renames the table for all
	 * queries.
	 */
	public static final String table = "users";

	@SqlUpdate("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY, name VARCHAR)")
	void createTable();

	@SqlQuery("SELECT * FROM " + table + " ORDER BY id DESC")
	@RegisterFieldMapper(UserEntity.class)
	List<UserEntity> listAll();

	/**
	 * LIMIT 1 keeps the result to at most one row; no match gives an empty Optional.
	 */
	@SqlQuery("SELECT * FROM " + table + " WHERE id = :id LIMIT 1")
	@RegisterFieldMapper(UserEntity.class)
	Optional<UserEntity> findById(@Bind("id") long id);
	
	@SqlQuery("SELECT * FROM " + table + " WHERE email = :email LIMIT 1")
	@RegisterFieldMapper(UserEntity.class)
	Optional<UserEntity> findByEmail(@Bind("email") String email);
	
	/**
	 * Overwrites email and token as well as uac, so callers must pass the current values for any
	 * they mean to keep.
	 */
	@SqlUpdate("UPDATE " + table + " SET email = :email, token = :token, uac = :uac, ts_updated = now(), last_uac_set = :lastUACSet WHERE id = :id")
	void updateUAC(@Bind("email") String email, @Bind("token") String token, @Bind("uac") String uac, @Bind("id") long id, @Bind("lastUACSet") long lastUACSet);

	/**
	 * Does not touch last_uac_set; that column is written only by updateUAC, createNewUser and
	 * saveUser.
	 */
	@SqlUpdate("UPDATE " + table + " SET email = :email, token = :token, uac = :uac, last_exo_now = :lastExoNow, ts_updated = now() WHERE id = :id")
	void updateUser(@BindFields UserEntity user);

	@SqlUpdate("INSERT INTO " + table + "(email, token, uac, ts_created, ts_updated, last_uac_set) VALUES (:email, :token, :uac, now(), now(), :lastUACSet)")
	@GetGeneratedKeys("id")
    long createNewUser(@BindFields UserEntity user);

	/**
	 * Updates the row with the same email or inserts one. ts_created is in the list, so an update
	 * resets it to now().
	 */
	@SqlUpdate("MERGE INTO " + table + " (email, token, uac, ts_created, ts_updated, last_uac_set, last_exo_now) KEY (email) VALUES (:email, :token, :uac, now(), now(), :lastUACSet, :lastExoNow)")
	@GetGeneratedKeys("id")
    long saveUser(@BindFields UserEntity user);
}
