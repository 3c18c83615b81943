#!/usr/bin/env bash
# Starts the program, under xvfb-run when there is no display, with the sign-in stand-in of stubs/
# listening on this machine at the setting exo.auth.url (pom.xml).
set -e
cd "$(dirname "$0")"
export JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)}
mvn -q -B compile
mvn -q -B exec:exec -Dexec.mainClass=org.ng.exocharts.desktop.stubs.AuthServerStandIn "$@" &
standin=$!
trap 'pkill -P $standin; kill $standin 2>/dev/null' EXIT
if [ -z "${DISPLAY:-}" ]; then run="xvfb-run -a"; else run=""; fi
$run mvn -q -B exec:exec "$@"
