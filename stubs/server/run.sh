#!/usr/bin/env bash
# Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
# code. Compiles stubs/server/java (JDK + Gson only) into target/backend-classes and starts it:
#     stubs/server/run.sh [httpPort] [tcpPort] [bindHost]     (defaults 8089 8090 127.0.0.1)
# It prints the HTTP port, the TCP port, the super invite code and each SMS code it issues.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
root="$(cd "$here/../.." && pwd)"
gson="${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar}"
if [ ! -f "$gson" ]; then
    (cd "$root" && mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.8.9)
fi
out="$root/target/backend-classes"
rm -rf "$out"
mkdir -p "$out"
javac -nowarn -encoding UTF-8 -d "$out" -cp "$gson" $(find "$here/java" -name '*.java')
exec java -cp "$out:$gson" -Dtimeschool.backend.keystore="$here/chat-tls.p12" com.tordeza.backend.BackendServer "$@"
