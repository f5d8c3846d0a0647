#!/usr/bin/env bash
# Stand-in for the app's backend: stop.sh DIR ends the server that start.sh DIR started (by its pid in DIR/server.pid).
DIR=${1:?usage: stop.sh DIR}
[ -f "$DIR/server.pid" ] || exit 0
PID=$(cat "$DIR/server.pid")
kill "$PID" 2> /dev/null && for _ in $(seq 1 50); do kill -0 "$PID" 2> /dev/null || break; sleep 0.1; done
rm -f "$DIR/server.pid" "$DIR/ready"
